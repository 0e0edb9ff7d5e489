/*
 * Lists local media files by absolute path, showing each as a Glide thumbnail card with the title
 * hidden, and opens ActivityShare with that path when a card is tapped. onCreateViewHolder and
 * onBindViewHolder hand off to inflateHolder and bindItem, which build ShareHolder rows from
 * row_latest and fill them.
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

import photo.video.shivvideostatusapp.ActivityShare;
import photo.video.shivvideostatusapp.R;

public class ShareAdapter extends RecyclerView.Adapter {

    private Context context;

    private String[] paths;

    public ShareAdapter(Context context, String[] items) {
        this.paths = items;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return paths.length;
    }

    @Override
    public int getItemViewType(int position) {
        // Each position is its own view type, so a holder is only recycled back into the position
        // it was built for.
        return position;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return inflateHolder(viewGroup, i);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because inflateHolder is the only source of holders in this adapter.
        bindItem((ShareHolder) holder, position);
    }

    public void bindItem(ShareHolder holder, final int position) {

        holder.dataLayout.setVisibility(View.VISIBLE);

        holder.title.setVisibility(View.GONE);

        String url = "file://" + paths[position];

        // clearOnDetach lets Glide clear this request when the thumbnail view is detached from the
        // window.
        Glide.with(context).load(url).into(holder.thumbnail).clearOnDetach();

        holder.thumbnail.setScaleType(ImageView.ScaleType.CENTER_CROP);

        holder.cardView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ActivityShare.class);
                intent.putExtra("link", paths[position]);
                context.startActivity(intent);
            }
        });

    }

    public ShareHolder inflateHolder(ViewGroup parent, int type) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_latest, null, false);
        return new ShareAdapter.ShareHolder(view);
    }

    class ShareHolder extends RecyclerView.ViewHolder {

        TextView title;
        ImageView thumbnail;
        CardView cardView;
        RelativeLayout dataLayout;

        ShareHolder(View itemView) {
            super(itemView);

            title = (TextView) itemView.findViewById(R.id.lblTitle);
            thumbnail = (ImageView) itemView.findViewById(R.id.image);
            cardView = (CardView) itemView.findViewById(R.id.card_view);
            dataLayout = (RelativeLayout) itemView.findViewById(R.id.layoutData);
        }
    }
}
