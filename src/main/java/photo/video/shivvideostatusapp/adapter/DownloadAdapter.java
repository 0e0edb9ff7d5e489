/*
 * Shows a list of VideoItem rows, each with a title and a Glide-loaded thumbnail, and opens
 * ActivityDownload when a card is tapped. The caller passes in the list and the Context, and the
 * adapter holds them as given. onCreateViewHolder inflates row_latest into a DownloadHolder, and
 * onBindViewHolder fills that holder from the item at the bound position.
 */
package photo.video.shivvideostatusapp.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

import photo.video.shivvideostatusapp.ActivityDownload;
import photo.video.shivvideostatusapp.R;
import photo.video.shivvideostatusapp.util.VideoItem;

public class DownloadAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;

    /**
     * Kept as the caller's list, so getItemCount, binding and each click listener read its current
     * contents rather than a snapshot.
     */
    private ArrayList<VideoItem> videos;

    public DownloadAdapter(Context context, ArrayList<VideoItem> items) {
        this.videos = items;
        this.context = context;
    }

    @Override
    public int getItemViewType(int position) {
        // Using the position as the view type gives each row its own type, so RecyclerView hands a
        // recycled holder back only to the same position.
        return position;
    }

    @Override
    public int getItemCount() {
        return videos.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.row_latest, null, false);
        return new DownloadHolder(view);

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final DownloadHolder downloadHolder = (DownloadHolder) holder;
        downloadHolder.title.setText(videos.get(position).getTitle());
        Glide.with(context).load(videos.get(position).getThumbnail())
                .into(downloadHolder.thumbnail);

        // FIT_XY stretches the thumbnail to fill the image view whatever its aspect ratio.
        downloadHolder.thumbnail.setScaleType(ImageView.ScaleType.FIT_XY);
        // The listener captures the position from this bind, and the Intent carries that item's
        // video name under "links" and its title under "names".
        downloadHolder.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ActivityDownload.class);
                intent.putExtra("links", videos.get(position).getVideoName());
                intent.putExtra("names", videos.get(position).getTitle());
                context.startActivity(intent);
            }
        });
    }

    public class DownloadHolder extends RecyclerView.ViewHolder {
        TextView title;
        ImageView thumbnail;
        CardView cardView;
        RelativeLayout dataLayout;

        DownloadHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.lblTitle);
            thumbnail = (ImageView) itemView.findViewById(R.id.image);
            cardView = (CardView) itemView.findViewById(R.id.card_view);
            dataLayout = (RelativeLayout) itemView.findViewById(R.id.layoutData);

        }
    }
}
