/*
 * Fetches the latest videos for AppHelper.categoryName from the server and lists them through
 * DownloadAdapter. onCreateView builds the progress dialog and the RecyclerView before it calls
 * loadVideos, which needs both. loadVideos posts the category with PostJsonRequest, and the
 * response handler parses the data array into VideoItems and installs a new adapter. The dialog
 * shows while the request runs and is dismissed on success, on a parse failure or on a network
 * error.
 */
package photo.video.shivvideostatusapp.fragment;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.volley.toolbox.Volley;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import photo.video.shivvideostatusapp.R;
import photo.video.shivvideostatusapp.adapter.DownloadAdapter;
import photo.video.shivvideostatusapp.util.AppHelper;
import photo.video.shivvideostatusapp.util.PostJsonRequest;
import photo.video.shivvideostatusapp.util.VideoItem;

public class LatestFragment extends Fragment {

    ProgressDialog progressDialog;
    RecyclerView recyclerView;
    DownloadAdapter adapter;

    /**
     * Replaced, not appended to, on each successful response.
     */
    ArrayList<VideoItem> videos;

    private void loadVideos(){
        // When offline, the method returns before showing the dialog or sending anything, so the
        // list stays empty with no message.
        if (AppHelper.isOnline(getActivity())) {
            progressDialog.show();
        }else {
            return;
        }
        String url = AppHelper.baseUrl + AppHelper.latestUrl;
        Map<String, String> params = new HashMap<>();
        params.put("category_name",AppHelper.categoryName);
        PostJsonRequest jsonRequest = new PostJsonRequest(Request.Method.POST, url, params, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    // Expects a top-level data array whose objects each carry video_disp_name,
                    // video_thumbnail and video_name strings; a missing key throws and the whole
                    // list is dropped.
                    JSONArray jsonArray = response.getJSONArray("data");
                    videos = new ArrayList<>();
                    for (int i = 0; i<jsonArray.length(); i++){
                        JSONObject object = jsonArray.getJSONObject(i);
                        VideoItem videoItem = new VideoItem();
                        videoItem.setTitle(object.getString("video_disp_name"));
                        videoItem.setThumbnail(object.getString("video_thumbnail"));
                        videoItem.setVideoName(object.getString("video_name"));
                        videos.add(videoItem);
                    }
                    // getContext is read when the response arrives; the adapter keeps it to load
                    // thumbnails and to start ActivityDownload.
                    adapter = new DownloadAdapter(getContext(), videos);
                    recyclerView.setAdapter(adapter);
                    progressDialog.dismiss();

                } catch (JSONException e) {
                    progressDialog.dismiss();
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("Error",error.toString());
                progressDialog.dismiss();
            }
        });
        // With caching disabled, each load goes to the server instead of reusing an earlier
        // response.
        jsonRequest.setShouldCache(false);
        // A new request queue is built for every call rather than shared.
        Volley.newRequestQueue(getActivity()).add(jsonRequest);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup parent, Bundle savedInstanceState) {
        View view = layoutInflater.inflate(R.layout.fragment_latest, parent, false);
        AppHelper.setupToolbar(getActivity(), view);

        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage("Loading data...");
        // The user can't cancel it, so the dialog stays up until a callback dismisses it or
        // onPause cancels it.
        progressDialog.setCancelable(false);

        // RecyclerView
        recyclerView = (RecyclerView) view.findViewById(R.id.listLatest);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        // Runs each time the view is created, not on resume.
        loadVideos();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Records this tab as current each time onResume() runs.
        AppHelper.currentTab = "Latest";
    }
    @Override
    public void onPause() {
        super.onPause();
        // Cancels the dialog if a request is still in flight when onPause() runs.
        if(progressDialog !=null && progressDialog.isShowing()){
            progressDialog.cancel();
        }
    }
}
