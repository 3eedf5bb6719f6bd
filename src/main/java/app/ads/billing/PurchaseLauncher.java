/*
 * Receives a list of SkuDetails and launches a purchase of the first one through the static
 * BillingManager.billingClient. The callback validates the input, fills an f_2 builder with
 * defaults, checks what the client supports, assembles an extras Bundle, and submits a b0 or v
 * task. The task's Bundle result either starts ProxyBillingActivity with the returned BUY_INTENT
 * or becomes an error result passed to the client's c method. Past input validation, failures are
 * reported through c instead of being thrown.
 */
package app.ads.billing;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

import com.android.billingclient.api.ProxyBillingActivity;
import com.android.billingclient.api.SkuDetails;

import f.a.a.a.b0;
import f.a.a.a.c_2;
import f.a.a.a.d_2;
import f.a.a.a.f_2;
import f.a.a.a.g_2;
import f.a.a.a.p;
import f.a.a.a.v;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import org.json.JSONException;
import org.json.JSONObject;

public class PurchaseLauncher implements f.a.a.a.j_2 {
    public final BillingManager billingManager;
    /**
     * Used to start ProxyBillingActivity and to read a PROXY_PACKAGE extra from the intent that
     * launched it.
     */
    public final Activity activity;

    public PurchaseLauncher(BillingManager billingManager, Activity activity) {
        this.billingManager = billingManager;
        this.activity = activity;
    }

    // Builds the buy intent for the first returned SKU and starts the billing flow.
    @Override
    public void a(g_2 billingResult, List<SkuDetails> skuDetailsList) {
        // A null list returns silently and an empty list throws IllegalArgumentException; when
        // several entries are passed, only the first is bought.
        if (skuDetailsList != null) {
            if (!skuDetailsList.isEmpty()) {
                SkuDetails skuDetails = skuDetailsList.get(0);
                // Only the first SkuDetails is copied into skus, so the buy intent always covers a
                // single item.
                ArrayList skus = new ArrayList();

                skus.add(skuDetails);
                if (!skus.isEmpty()) {
                    int l =  skus.size();

                    for(int i = 0; i < l; ++i) {
                        if ((SkuDetails)skus.get(i) == null) {
                            throw new IllegalArgumentException("SKU cannot be null.");
                        }
                    }

                    if (skus.size() > 1) {
                        SkuDetails sku = (SkuDetails)skus.get(0);
                        String type = sku.b();
                        int ll = skus.size();

                        int ii = 0;
                        while(true) {
                            if (ii >= ll) {
                                String sku1 = sku.c();
                                int lll = skus.size();

                                for(int iii = 0; iii < lll; ++iii) {
                                    SkuDetails skuDetailsItem = (SkuDetails)skus.get(iii);
                                    if (!type.equals("play_pass_subs") && !skuDetailsItem.b().equals("play_pass_subs") && !sku1.equals(skuDetailsItem.c())) {
                                        throw new IllegalArgumentException("All SKUs must have the same package name.");
                                    }
                                }
                                break;
                            }

                            SkuDetails skuDetailsItem = (SkuDetails)skus.get(ii);
                            if (!type.equals("play_pass_subs") && !skuDetailsItem.b().equals("play_pass_subs") && !type.equals(skuDetailsItem.b())) {
                                throw new IllegalArgumentException("SKUs should have the same type.");
                            }

                            ++ii;
                        }
                    }
                    f_2 builder = new f_2();
                    // a records whether the first SKU has a non-empty c() value. Every other field
                    // gets null, 0 or false, so a is the only builder field that can trip the
                    // extra-params check below.
                    builder.a = !((SkuDetails)skus.get(0)).c().isEmpty();
                    builder.b = null;
                    builder.d = null;
                    builder.c = null;
                    builder.e = 0;
                    builder.f = skus;
                    builder.g = false;
                    c_2 baseClient = BillingManager.billingClient;
                    Activity baseActivity = this.activity;
                    d_2 baseClient1 = (d_2)baseClient;
                    {
                        g_2 billingResult2;
                        // Without a valid connection the flow stops here, and p.l is reported
                        // through c at the end.
                        if (!baseClient1.a()) {
                            billingResult2 = p.l;
                        } else {
                            ArrayList skuDetailsList1 = new ArrayList();
                            skuDetailsList1.addAll(builder.f);
                            // The type checks and the later task use this first entry,
                            // skuDetails1.
                            SkuDetails skuDetails1 = (SkuDetails)skuDetailsList1.get(0);
                            String type2 = skuDetails1.b();
                            // The first matching check picks the result: a subs SKU without h
                            // gives p.n, any non-default builder field without j gives p.g, and
                            // more than one item without o gives p.o. For example, a subs SKU on a
                            // client whose h is false yields p.n before the other checks run.
                            if (type2.equals("subs") && !baseClient1.h) {
                                f.d.b.b.i.i.a.f("BillingClient", "Current client doesn't support subscriptions.");
                                billingResult2 = p.n;
                            } else if ((builder.g || builder.b != null || builder.d != null || builder.e != 0 || builder.a) && !baseClient1.j) {
                                f.d.b.b.i.i.a.f("BillingClient", "Current client doesn't support extra params for buy intent.");
                                billingResult2 = p.g;
                            } else if (skuDetailsList1.size() > 1 && !baseClient1.o) {
                                f.d.b.b.i.i.a.f("BillingClient", "Current client doesn't support multi-item purchases.");
                                billingResult2 = p.o;
                            } else {

                                String list = "";
                                // Each pass feeds the running text and the entry's String.valueOf
                                // into k, then adds ", " unless it is the last entry; the text is
                                // used in the log and in the error messages below.
                                for (int iii2 = 0; iii2 < skuDetailsList1.size(); ++iii2) {
                                    String concat = String.valueOf(list);
                                    String obj = String.valueOf(skuDetailsList1.get(iii2));
                                    list = f.a.b.a.a.k(new StringBuilder(concat.length() + obj.length()), concat, obj);
                                    if (iii2 < skuDetailsList1.size() - 1) {
                                        list = String.valueOf(list).concat(", ");
                                    }
                                }
                                // The capacity 41 is the length of "Constructing buy intent for "
                                // (28) plus ", item type: " (13), so the builder fits the message
                                // without growing.
                                f.d.b.b.i.i.a.e("BillingClient", f.a.b.a.a.n(new StringBuilder(String.valueOf(list).length() + 41 + type2.length()), "Constructing buy intent for ", list, ", item type: ", type2));

                                Callable callable;
                                // With j set, the b0 task gets an extras Bundle and a chosen
                                // version number; otherwise the v task is built from the first SKU
                                // and its type only.
                                if (baseClient1.j) {
                                    boolean extraParamsNotSupported = baseClient1.k;
                                    boolean none = baseClient1.p_2;

                                    String playBillingLibraryVersion = baseClient1.b;
                                    {
                                        Bundle extraParams = new Bundle();
                                        // Only non-default values are added, so with the builder
                                        // defaults above the bundle holds the library version,
                                        // enablePendingPurchases when both k and p_2 are set, and
                                        // the per-SKU data gathered below.
                                        extraParams.putString("playBillingLibraryVersion", playBillingLibraryVersion);
                                        int prorationMode = builder.e;
                                        if (prorationMode != 0) {
                                            extraParams.putInt("prorationMode", prorationMode);
                                        }

                                        if (!TextUtils.isEmpty(builder.b)) {
                                            extraParams.putString("accountId", builder.b);
                                        }

                                        if (!TextUtils.isEmpty(builder.d)) {
                                            extraParams.putString("obfuscatedProfileId", builder.d);
                                        }

                                        if (builder.g) {
                                            extraParams.putBoolean("vr", true);
                                        }

                                        if (!TextUtils.isEmpty((CharSequence) null)) {
                                            extraParams.putStringArrayList("skusToReplace", new ArrayList<>(Arrays.asList(new String[]{null})));
                                        }

                                        if (!TextUtils.isEmpty(builder.c)) {
                                            extraParams.putString("oldSkuPurchaseToken", builder.c);
                                        }

                                        if (!TextUtils.isEmpty((CharSequence) null)) {
                                            extraParams.putString("oldSkuPurchaseId", (String) null);
                                        }

                                        if (!TextUtils.isEmpty((CharSequence) null)) {
                                            extraParams.putString("paymentsPurchaseParams", (String) null);
                                        }

                                        if (extraParamsNotSupported && none) {
                                            extraParams.putBoolean("enablePendingPurchases", true);
                                        }

                                        // Four parallel lists get one entry per SKU and are
                                        // attached only when their flag shows some entry non-empty
                                        // or nonzero. skuDetailsTokens instead skips empty tokens
                                        // and is attached whenever it holds any. For example, an
                                        // offer_type of 0 on every SKU leaves skuDataCont2 false
                                        // and keeps SKU_OFFER_TYPE_LIST out of the bundle.
                                        ArrayList<String> skuData = new ArrayList<>();
                                        ArrayList<String> skuData2 = new ArrayList<>();
                                        ArrayList<String> skuData4 = new ArrayList<>();
                                        ArrayList<Integer> skuData7 = new ArrayList<>();
                                        ArrayList<String> skuDataCont = new ArrayList<>();
                                        int iiii = skuDetailsList1.size();

                                        boolean skuData8 = false;
                                        boolean skuData9 = false;
                                        boolean skuDataCont1 = false;
                                        boolean skuDataCont2 = false;

                                        for (int iiiii = 0; iiiii < iiii; ++iiiii) { SkuDetails skuData1 = (SkuDetails) skuDetailsList1.get(iiiii);
                                            String skuData3;
                                            if (!skuData1.b.optString("skuDetailsToken").isEmpty()) {
                                                skuData.add(skuData1.b.optString("skuDetailsToken"));
                                            }

                                            skuData3 = skuData1.a;
                                            String skuData5 = "";

                                            // offer_id_token is read by parsing the text in field
                                            // a, while the other values come from the object in
                                            // field b. Malformed JSON leaves the empty string and
                                            // is not treated as an error.
                                            try { skuData5 = (new JSONObject(skuData3)).optString("offer_id_token"); } catch (JSONException e) {}

                                            String skuData6 = skuData1.b.optString("offer_id");
                                            int skuDataCont3 = skuData1.b.optInt("offer_type");
                                            String skuDataCont4 = skuData1.b.optString("serializedDocid");
                                            skuData2.add(skuData5);
                                            skuData8 |= !TextUtils.isEmpty(skuData5);
                                            skuData4.add(skuData6);
                                            skuData9 |= !TextUtils.isEmpty(skuData6);
                                            skuData7.add(skuDataCont3);
                                            // The non-short-circuit | evaluates both sides, so the
                                            // flag only ever goes from false to true across
                                            // iterations.
                                            skuDataCont2 = skuDataCont2 | skuDataCont3 != 0;
                                            skuDataCont1 = skuDataCont1 | !TextUtils.isEmpty(skuDataCont4);
                                            skuDataCont.add(skuDataCont4); }
                                        if (!skuData.isEmpty()) { extraParams.putStringArrayList("skuDetailsTokens", skuData); }

                                        boolean skuData11;
                                        // An offer token on a client without m aborts the launch
                                        // with p.h reported through c, before any task is
                                        // submitted.
                                        if (skuData8) {
                                            if (!baseClient1.m) { billingResult2 = p.h;

                                            baseClient1.c(billingResult2);
                                            return; }

                                            extraParams.putStringArrayList("SKU_OFFER_ID_TOKEN_LIST", skuData2);
                                        }

                                        if (skuData9) { extraParams.putStringArrayList("SKU_OFFER_ID_LIST", skuData4); }

                                        if (skuDataCont2) { extraParams.putIntegerArrayList("SKU_OFFER_TYPE_LIST", skuData7); }

                                        if (skuDataCont1) { extraParams.putStringArrayList("SKU_SERIALIZED_DOCID_LIST", skuDataCont); }

                                        // skuData11 records whether the first SKU named a package;
                                        // it feeds the version choice below.
                                        if (!TextUtils.isEmpty(skuDetails1.c())) {
                                            extraParams.putString("skuPackageName", skuDetails1.c());
                                            skuData11 = true;
                                        } else {
                                            skuData11 = false;
                                        }

                                        if (!TextUtils.isEmpty((CharSequence) null)) { extraParams.putString("accountName", (String) null); }

                                        if (skuDetailsList1.size() > 1) {
                                            ArrayList<String> skuDataCont5 = new ArrayList<>(skuDetailsList1.size() - 1);
                                            ArrayList<String> skuDataCont6 = new ArrayList<>(skuDetailsList1.size() - 1);

                                            // Additional SKUs start from index 1 because the first
                                            // one is handed to b0 separately as skuDetails1.
                                            for (int iiiiii = 1; iiiiii < skuDetailsList1.size(); ++iiiiii) {
                                                skuDataCont5.add(((SkuDetails) skuDetailsList1.get(iiiiii)).a());
                                                skuDataCont6.add(((SkuDetails) skuDetailsList1.get(iiiiii)).b());
                                            }

                                            extraParams.putStringArrayList("additionalSkus", skuDataCont5);
                                            extraParams.putStringArrayList("additionalSkuTypes", skuDataCont6);
                                        }

                                        // A PROXY_PACKAGE extra is forwarded with that package's
                                        // versionName, or with the text "package not found" when
                                        // the package manager does not know the package.
                                        if (!TextUtils.isEmpty(baseActivity.getIntent().getStringExtra("PROXY_PACKAGE"))) {
                                            String proxyPackage = baseActivity.getIntent().getStringExtra("PROXY_PACKAGE");
                                            extraParams.putString("proxyPackage", proxyPackage);
                                            try {
                                                extraParams.putString("proxyPackageVersion", baseClient1.e.getPackageManager().getPackageInfo(proxyPackage, 0).versionName);
                                            } catch (PackageManager.NameNotFoundException e) {
                                                extraParams.putString("proxyPackageVersion", "package not found");
                                            }
                                        }

                                        int providedApiVersion;
                                        // The first match sets the version: n together with a
                                        // package name gives 15, else k gives 9, else g gives 7,
                                        // otherwise 6. For example, k set with n clear yields 9.
                                        if (baseClient1.n && skuData11) {
                                            providedApiVersion = 15;
                                        } else if (baseClient1.k) {
                                            providedApiVersion = 9;
                                        } else if (builder.g) {
                                            providedApiVersion = 7;
                                        } else {
                                            providedApiVersion = 6;
                                        }

                                        callable = new b0(baseClient1, providedApiVersion, skuDetails1, type2, builder, extraParams);
                                    }
                                } else {

                                    callable = new v(baseClient1, skuDetails1, type2);
                                }

                                // Submits the task with a 5000 ms limit, no fallback and the
                                // client's c value, then blocks the calling thread for up to 5000
                                // ms waiting for the Bundle.
                                Future future = baseClient1.e(callable, 5000L, null, baseClient1.c);
                                try {
                                    Bundle extraParams = (Bundle)future.get(5000L, TimeUnit.MILLISECONDS);
                                    // The value read from the result bundle decides the outcome,
                                    // even though it reuses the providedApiVersion variable:
                                    // nonzero is logged and reported through c as a new g_2, and
                                    // zero starts the proxy activity.
                                    int providedApiVersion = f.d.b.b.i.i.a.a(extraParams, "BillingClient");
                                    f.d.b.b.i.i.a.d(extraParams, "BillingClient");
                                    if (providedApiVersion != 0) {
                                        // The capacity 52 covers the 41-character prefix plus up
                                        // to 11 characters for an int such as -2147483648.
                                        f.d.b.b.i.i.a.f("BillingClient", new StringBuilder(52).append("Unable to buy item, Error response code: ").append(providedApiVersion).toString());
                                        g_2 billingResult3 = new g_2();
                                        billingResult3.a = providedApiVersion;

                                        baseClient1.c(billingResult3);

                                    } else {
                                        Intent intent = new Intent(baseActivity, ProxyBillingActivity.class);
                                        // The PendingIntent is passed unchanged under the same
                                        // BUY_INTENT key, for ProxyBillingActivity to read.
                                        intent.putExtra("BUY_INTENT", (PendingIntent)extraParams.getParcelable("BUY_INTENT"));
                                        baseActivity.startActivity(intent);

                                    }
                                    // Returns early because both branches have already handled the
                                    // outcome, so the shared c call at the end is skipped.
                                    return;
                                } catch (TimeoutException | CancellationException e) {
                                    // A timeout or cancellation maps to p.m and any other
                                    // exception to p.l. Both capacities cover the fixed text: 39 +
                                    // 11 + 18 = 68 here, and 69 below because "Exception" is one
                                    // character longer than "Time out".
                                    f.d.b.b.i.i.a.f("BillingClient", new StringBuilder(68 + String.valueOf(list).length()).append("Time out while launching billing flow: ; for sku: ").append(list).append("; try to reconnect").toString());
                                    billingResult2 = p.m;

                                } catch (Exception e) {
                                    f.d.b.b.i.i.a.f("BillingClient", new StringBuilder(69 + String.valueOf(list).length()).append("Exception while launching billing flow: ; for sku: ").append(list).append("; try to reconnect").toString());
                                    billingResult2 = p.l;
                                }
                            }
                        }
                        // The single reporting point for every failure that set billingResult2 on
                        // the way here.
                        baseClient1.c(billingResult2);
                    }
                    return;
                }

                // Reached only for an empty list.
                throw new IllegalArgumentException("SkuDetails must be provided.");
            } else {
                return;
            }
        }


    }
}
