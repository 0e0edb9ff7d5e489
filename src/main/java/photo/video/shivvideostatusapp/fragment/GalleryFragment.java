/*
 * Shows the files in the app's folder on external storage as a list of ShareAdapter thumbnails,
 * and lets a long press delete one after a Yes/No dialog. onCreateView sets up the RecyclerView
 * and its touch listener. onResume rebuilds the paths array and a fresh adapter from the folder
 * each time it runs. The delete handler looks up paths by the long-pressed position and then calls
 * onResume itself, so the list is rebuilt from the folder after a delete.
 */
package photo.video.shivvideostatusapp.fragment;

import android.content.DialogInterface;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import java.io.File;

import photo.video.shivvideostatusapp.R;
import photo.video.shivvideostatusapp.adapter.ShareAdapter;
import photo.video.shivvideostatusapp.util.AppHelper;
import photo.video.shivvideostatusapp.util.RecyclerClickListener;

public class GalleryFragment extends Fragment {
    /**
     * Set only when storage is mounted; if a later onResume finds storage unmounted, the File from
     * the previous pass is kept and listed again.
     */
    File directory;
    File[] files;
    RecyclerView recyclerView;
    ShareAdapter adapter;
    /**
     * Parallel to files by index and handed to the adapter, so a long-press position maps straight
     * to a path here.
     */
    String[] paths;

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup parent, Bundle bundle) {
        View view = layoutInflater.inflate(R.layout.fragment_gallery, parent, false);
        AppHelper.setupToolbar(getActivity(), view);

        // RecyclerView
        recyclerView = (RecyclerView) view.findViewById(R.id.listDownload);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.addOnItemTouchListener(new RecyclerClickListener(getActivity(), recyclerView, new RecyclerClickListener.ItemClickCallback() {
            @Override
            public void onItemClick(View child, int position) {

            }

            @Override
            public void onItemLongClick(View child, final int position) {
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                builder.setTitle("Delete ?")
                        .setCancelable(true)
                        .setPositiveButton("Yes", new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int id) {
                                // Uses the paths array from the last onResume, so position must
                                // still index that listing.
                                File file = new File(paths[position]);
                                if (file.exists()) {
                                    // The toast tells whether delete() removed the file. The list is
                                    // rebuilt from disk by onResume() afterwards, so a file that
                                    // survives stays listed.
                                    boolean deleted = file.delete();
                                    recyclerView.scrollToPosition(position);
                                    adapter.notifyDataSetChanged();
                                    Toast.makeText(getActivity(), deleted ? "Deleted" : "Could not Delete", Toast.LENGTH_SHORT).show();
                                    // The same path is passed twice, paired with an image and a
                                    // video MIME type, asking the media scanner to rescan it
                                    // whichever kind of file it was; both callbacks are empty.
                                    MediaScannerConnection.scanFile(getActivity(), new String[]{file.getPath(), file.getPath()},
                                            new String[]{"image/jpg", "video/mp4"}, new MediaScannerConnection.MediaScannerConnectionClient() {
                                                @Override
                                                public void onMediaScannerConnected() {
                                                }

                                                @Override
                                                public void onScanCompleted(String s, Uri uri) {
                                                }
                                            });

                                    onResume();
                                } else {
                                    Toast.makeText(getActivity(), "File is Already Deleted", Toast.LENGTH_SHORT).show();
                                }

                            }
                        })
                        .setNegativeButton("No", new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.cancel();
                            }
                        });

                builder.create().show();
            }
        }));
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only a MEDIA_MOUNTED state counts as available; read-only or removed storage shows the
        // toast and skips creating the folder.
        boolean isAvailable= Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
        if(isAvailable) {
            directory = new File(Environment.getExternalStorageDirectory() + File.separator+AppHelper.folderName);
            if (!directory.exists()) {
                // If the folder still can't be made, the isDirectory check below skips the
                // listing.
                directory.mkdir();
            }
        }else {
            Toast.makeText(getActivity(), "Memory Card not Found", Toast.LENGTH_SHORT).show();
        }
        if (directory != null && directory.isDirectory()) {
            files = directory.listFiles();
            // listFiles returns null on an I/O error; an empty folder gives a zero-length array
            // instead, which sets an empty adapter with no toast.
            if (files == null) {
                Toast.makeText(getActivity(), "No Videos Found", Toast.LENGTH_SHORT).show();
                return;
            }
            paths = new String[files.length];
            for (int i = 0; i < files.length; i++) {
                paths[i] = files[i].getAbsolutePath();
            }
            // A new adapter replaces the old one on each pass rather than updating it in place.
            adapter = new ShareAdapter(getActivity(), paths);
            recyclerView.setAdapter(adapter);
        }
    }
}
