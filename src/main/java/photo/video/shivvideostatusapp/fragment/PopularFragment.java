/*
 * Requests the popular videos for AppHelper.categoryName from AppHelper.popularUrl and lists them
 * with DownloadAdapter. onCreateView creates the progress dialog and the RecyclerView before
 * loadVideos runs, because the request code shows the dialog and the response handler sets the
 * list's adapter. A success, a JSON parse failure and a network error all dismiss the dialog.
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

public class PopularFragment extends Fragment {

    /**
     * Rebuilt from scratch by each successful response and shared with the adapter made from it.
     */
    ArrayList<VideoItem> videos;
    ProgressDialog progressDialog;
    RecyclerView recyclerView;
    DownloadAdapter adapter;

    private void loadVideos(){
        // Without a connection nothing is requested, and no dialog or message appears.
        if (AppHelper.isOnline(getActivity())) {
            progressDialog.show();
        }else {
            return;
        }
        progressDialog.show();
        String url = AppHelper.baseUrl + AppHelper.popularUrl;
        Map<String, String> params = new HashMap<>();
        params.put("category_name",AppHelper.categoryName);
        PostJsonRequest jsonRequest = new PostJsonRequest(Request.Method.POST, url, params, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    // A response without the data array, or an entry missing any of the three
                    // string fields, throws JSONException and no adapter is set.
                    JSONArray jsonArray = response.getJSONArray("data");
                    videos = new ArrayList<>();
                    // Entries keep the server's order, which becomes the row order in the list.
                    for (int i = 0; i<jsonArray.length(); i++){
                        JSONObject object = jsonArray.getJSONObject(i);
                        VideoItem videoItem = new VideoItem();
                        videoItem.setTitle(object.getString("video_disp_name"));
                        videoItem.setThumbnail(object.getString("video_thumbnail"));
                        videoItem.setVideoName(object.getString("video_name"));
                        videos.add(videoItem);
                    }
                    // The adapter holds this Context for Glide and for starting ActivityDownload
                    // on a tap.
                    adapter = new DownloadAdapter(getContext(), videos);
                    recyclerView.setAdapter(adapter);
                    progressDialog.dismiss();

                } catch (JSONException e) {
                    e.printStackTrace();
                    progressDialog.dismiss();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("Error",error.toString());
                // Dismissing here as well keeps the non-cancelable dialog from staying up after a
                // failed request.
                progressDialog.dismiss();
            }
        });
        // With caching off, every call fetches a fresh list from the server.
        jsonRequest.setShouldCache(false);
        // Each call builds its own Volley queue through Volley.newRequestQueue.
        Volley.newRequestQueue(getActivity()).add(jsonRequest);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup parent, Bundle savedInstanceState) {
        View view = layoutInflater.inflate(R.layout.fragment_popular, parent, false);
        AppHelper.setupToolbar(getActivity(), view);

        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage("Loading Status...");
        // The user can't dismiss it; only the callbacks or onPause close it.
        progressDialog.setCancelable(false);

        // RecyclerView
        recyclerView = (RecyclerView) view.findViewById(R.id.listPopular);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setItemAnimator(new DefaultItemAnimator());


        // Called only from onCreateView, after the dialog and the list exist.
        loadVideos();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Marks Popular as the current tab each time onResume() runs.
        AppHelper.currentTab = "Popular";
    }
    @Override
    public void onPause() {
        super.onPause();
        // Cancels a dialog that is still showing if onPause() runs mid-request.
        if(progressDialog !=null && progressDialog.isShowing()){
            progressDialog.cancel();
        }
    }
}
