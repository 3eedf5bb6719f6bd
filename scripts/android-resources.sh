#!/usr/bin/env bash
# Unpacks the AAR dependencies (classes onto the compile and test class paths, res into aapt),
# generates R for the app and for each library package, packages the resource apk and writes
# Robolectric's test config. Called by Maven in generate-sources.
set -euo pipefail
cd "$(dirname "$0")/.."
root=$(pwd)
t=$root/target
app=com.dorneria.storydownloaderforinstagram
gen=$t/generated-sources/r
mkdir -p "$t/classes" "$t/test-classes/com/android/tools" "$gen"

res_args=() packages=()
for aar in "$t"/aar/main/*.aar "$t"/aar/test/*.aar; do
    name=$(basename "$aar" .aar)
    out=$t/aar-x/$name
    dest=$t/classes
    [[ $aar == */test/* ]] && { [[ -e $t/aar/main/$name.aar ]] && continue; dest=$t/test-classes; }
    if [[ ! -d $out ]]; then
        mkdir -p "$out" && unzip -q -o "$aar" -d "$out"
        for jar in "$out"/classes.jar "$out"/libs/*.jar; do
            [[ -f $jar ]] && unzip -q -o "$jar" -d "$dest" -x 'META-INF/*'
        done
        # aapt v1 does not know aapt2's <id name=".."/> form.
        [[ -d $out/res ]] && { grep -rl '<id name=' "$out/res" || true; } | xargs -r sed -i 's#<id name="\([^"]*\)"\s*/>#<item type="id" name="\1"/>#g'
    fi
    [[ $dest == "$t/classes" ]] || continue
    [[ -d $out/res ]] && res_args+=(-S "$out/res")
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$out/AndroidManifest.xml" | head -1)
    [[ -n $pkg && $pkg != "$app" ]] && packages+=("$pkg")
done

aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" \
    -A src/main/assets -I /usr/share/android-framework-res/framework-res.apk -J "$gen" -F "$t/app.ap_" >/dev/null

# Library code reads its own R: each library package gets an R whose classes extend the app's.
appr=$gen/${app//.//}/R.java
sed -i 's/public static final class/public static class/' "$appr"
kinds=$(sed -n 's/.*public static class \([a-z_]*\) {.*/\1/p' "$appr")
for pkg in $(printf '%s\n' "${packages[@]}" | sort -u); do
    mkdir -p "$gen/${pkg//.//}"
    {
        echo "package $pkg;"
        echo "public final class R {"
        for k in $kinds; do echo "    public static final class $k extends $app.R.$k {}"; done
        echo "}"
    } >"$gen/${pkg//.//}/R.java"
done

cat >"$t/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_resource_apk=$t/app.ap_
android_custom_package=$app
EOF
