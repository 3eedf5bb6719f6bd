/*
 * Takes pasted text holding a post link, fetches that page off the main thread, picks out the
 * media URL and the owner's username, and hands the URL to the system DownloadManager. onCreate
 * attaches listener objects to the views and syncs the service switch with the stored "service"
 * flag. DownloadTask shares state with the activity through its fields: it reads `link`, and it
 * writes `username` through extractUsername. The media URL it returns goes to downloadMedia, which
 * names the file from `username`, so the name is only right when extractUsername runs first. The
 * task creates `progressDialog` in onPreExecute, and the dialog is dismissed in onPostExecute or
 * in onDestroy.
 */
package com.dorneria.storydownloaderforinstagram;

import android.app.DownloadManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.SwitchCompat;

import com.dorneria.storydownloaderforinstagram.services.InstoService;

import androidx.appcompat.app.AppCompatActivity;

import app.stories.AppUtils;
import app.stories.DownloadClickListener;
import app.stories.HowToUseClickListener;
import app.stories.PasteClickListener;
import app.stories.ServiceToggleListener;

import java.io.IOException;
import java.net.UnknownHostException;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.jsoup.HttpStatusException;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class PhotoDownload extends AppCompatActivity {
    public EditText linkInput;
    /**
     * Raw pasted text read by DownloadTask; it may hold more than the link itself.
     */
    public String link;
    public TextView downloadText, pasteText,howToUseText;
    public ProgressDialog progressDialog;
    public SwitchCompat serviceSwitch;
    public Intent serviceIntent;
    /**
     * Written by extractUsername during a download and read by downloadMedia to build the file
     * name and notification title.
     */
    public String username;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_photo_download);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Downloader");

        // FindViewById
        linkInput = this.findViewById(R.id.edtLink);
        downloadText = this.findViewById(R.id.download_txt);
        pasteText = this.findViewById(R.id.paste);
        howToUseText=this.findViewById(R.id.how_to_use);
        serviceSwitch = this.findViewById(R.id.switchButton);
        //service
        serviceIntent = new Intent(this, InstoService.class);
        Bundle extras = getIntent().getExtras();
        if(extras != null) {
            boolean value = extras.getBoolean("close");
            if(value){
                serviceSwitch.setChecked(false);
                if (serviceIntent != null){
                    AppUtils.putBoolean(PhotoDownload.this,false,"service");
                    serviceSwitch.setChecked(false);
                    stopService(serviceIntent);
                }
            }
        }
        if (getSharedPreferences("INSTORYSAVER", MODE_PRIVATE).getBoolean("service", false)){

            serviceSwitch.setChecked(true);
        }else {
            serviceSwitch.setChecked(false);
        }
        serviceSwitch.setOnCheckedChangeListener(new ServiceToggleListener(this));
        downloadText.setOnClickListener(new DownloadClickListener(this));

        pasteText.setOnClickListener(new PasteClickListener(this));


        howToUseText.setOnClickListener(new HowToUseClickListener(this));
    }

    public void downloadMedia(String link) throws IOException {
        DownloadManager downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        // A null link, or one whose scheme is not http or https, throws here; onPostExecute
        // catches any exception and shows "Download Not Available".
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(link));
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        String title1 = username;
        request.setTitle(title1);
        String title = null;
        if (link.contains(".jpg")) {
            title = username + ".jpg";
            title1 = username + "'s photo";
        } else {
            title = username + ".mp4";
            title1 = username + "'s video";

        }
        request.setTitle(title1);
        // The file is saved in the public Downloads folder, in a folder named after the app, as
        // "<username>.jpg" or "<username>.mp4". A second download from the same user therefore
        // requests the same file name.
        request.setDestinationInExternalPublicDir(android.os.Environment.DIRECTORY_DOWNLOADS, getString(R.string.app_name) + "/" + title);
        request.setDescription(getString(R.string.app_name) + "/" + title);
        // Lets the media scanner index the finished file so it appears in gallery apps.
        request.allowScanningByMediaScanner();
        downloadManager.enqueue(request);
    }

    public String extractUsername(Document doc) {
        // Reset first so a username found for an earlier link cannot carry over when this page has
        // none.
        username = null;
        Elements links = doc.select("script[type=text/javascript]");
        for (int i = 0; i < links.size(); i++) {
            String jsonStr = links.get(i).html();
            // Expects a script of the form `window._sharedData = {...};`: the trailing ";" and
            // then the prefix are stripped, leaving JSON. If several scripts match, the last one
            // that parses wins.
            if (jsonStr.contains("window._sharedData") && jsonStr.endsWith(";")) {
                jsonStr = jsonStr.substring(0, jsonStr.length() - 1);
                if (jsonStr.startsWith("window._sharedData = ")) {
                    try {
                        // The path entry_data.PostPage[0].graphql.shortcode_media.owner.username
                        // must exist in full. Any missing key throws a JSONException, which is
                        // only logged, and the username stays null.
                        JSONObject jsonObjectNext = new JSONObject(jsonStr.replaceFirst("window._sharedData = ", ""));
                        jsonObjectNext = jsonObjectNext.getJSONObject("entry_data");
                        JSONArray jsonArray = jsonObjectNext.getJSONArray("PostPage");
                        jsonObjectNext = (JSONObject) jsonArray.get(0);
                        jsonObjectNext = jsonObjectNext.getJSONObject("graphql");
                        jsonObjectNext = jsonObjectNext.getJSONObject("shortcode_media");
                        JSONObject ownerObject = jsonObjectNext.getJSONObject("owner");
                        username = ownerObject.get("username").toString();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        // This is null when no matching script is found. downloadMedia then builds names like
        // "null.jpg".
        return username;
    }

    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.inst_main, menu);

        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Dismissing here keeps the dialog from outliving the activity window if the task is still
     * running.
     */
    public void onDestroy() {
        super.onDestroy();
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    public boolean onOptionsItemSelected(MenuItem menuItem) {

        if (menuItem.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }

        if (menuItem.getItemId() == R.id.action_inst) {
            try {
                // A null result means no launchable app with that package, which sends control to
                // the store-page branch.
                Intent launchIntent = getPackageManager().getLaunchIntentForPackage("com.instagram.android");
                if (launchIntent != null) {
                    launchIntent.addCategory( Intent.CATEGORY_LAUNCHER );
                    startActivity(launchIntent);
                } else {
                    Intent i = new Intent(Intent.ACTION_VIEW,
                            Uri.parse("market://details?id=com.instagram.android"));
                    startActivity(i);
                    AppUtils.showToast(PhotoDownload.this,"Instagram not installed");
                    // The throw jumps to the catch just below. Both paths end by returning true,
                    // so the item counts as handled.
                    throw new PackageManager.NameNotFoundException();
                }
            } catch (PackageManager.NameNotFoundException e) {
                AppUtils.showToast(PhotoDownload.this,"Instagram not installed");
            }

            return true;
        }

        return super.onOptionsItemSelected(menuItem);
    }

    public boolean onPrepareOptionsMenu(Menu menu) {
        return super.onPrepareOptionsMenu(menu);
    }

    /**
     * Reads the activity's `link` field rather than its `urls` arguments, and stores its outcome
     * in `result`, which stays null unless a meta tag is found.
     */
    public class DownloadTask extends AsyncTask<String, Void, String> {
        public String result;

        public String doInBackground(String... urls) {

            String link = PhotoDownload.this.link;
            Document doc = null;
            String path = "";
            try {

                OkHttpClient client = new OkHttpClient();

                // This sets a process-wide system property that stays set after the task ends.
                System.setProperty("http.agent", "Mozilla/5.0 (Windows NT 6.1 Win64; x64; rv:25.0) Gecko/20100101 Firefox/25.0");
                // Only the first link found in the pasted text is fetched. If none is found, the
                // path stays "" and the Request builder throws on the empty URL, which is caught
                // below like a failed fetch.
                if (AppUtils.extractLinks(link).size() > 0) {
                    path = AppUtils.extractLinks(link).get(0);
                }

                Request request = new Request.Builder()
                        .url(path)
                        .build();

                // The whole response body is read into one string before Jsoup parses it as HTML.
                doc = Jsoup.parse(client.newCall(request).execute().body().string());
                if (doc != null) {
                    //if not null
                    if (link.contains("instagram")) {
                        username = extractUsername(doc);
                        // og:video is checked before og:image, so a video post yields the video
                        // URL even though it also carries a preview image.
                        Element mediaElement = doc.select("meta[property=og:video]").first();
                        Element imageElement = doc.select("meta[property=og:image]").first();
                        if (mediaElement != null) {
                            result = mediaElement.attr("content");
                        } else if (imageElement != null) {
                            result = imageElement.attr("content");
                        }
                    }
                }
            } catch (UnknownHostException | HttpStatusException ex) {
            } catch (IOException | IllegalArgumentException e) {
                e.printStackTrace();
            }
            return result;
        }

        /**
         * Runs on the UI thread with the value from doInBackground. The toast below is shown even
         * when `downres` is null; downloadMedia then throws, and the catch reports the failure.
         */
        public void onPostExecute(String downres) {
            super.onPostExecute(downres);
            //Rate app dialog
            if (AppUtils.getPreference(PhotoDownload.this,"israte").equals("true")) {
                MainActivity.showRateDialog(PhotoDownload.this,false);
            }
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            AppUtils.showToast(PhotoDownload.this,"Download will start in Notification Bar");
            try {
                downloadMedia(downres);
            } catch (Exception e) {
                Toast.makeText(PhotoDownload.this, "Download Not Available", Toast.LENGTH_SHORT).show();
                e.printStackTrace();
            }
        }

        public void onPreExecute() {
            super.onPreExecute();
            // Stored in the activity field so that onDestroy can dismiss it if the activity closes
            // first.
            progressDialog = new ProgressDialog(PhotoDownload.this);
            progressDialog.setMessage("Checking link, please wait.");
            progressDialog.show();
        }
    }
}
