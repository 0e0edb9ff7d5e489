/*
 * Adapts a list of DrawerItem entries for a list-style view, showing each entry's icon and title
 * in a sliding_menu row.
 */
package photo.video.shivvideostatusapp.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

import photo.video.shivvideostatusapp.R;
import photo.video.shivvideostatusapp.util.DrawerItem;

public class MenuAdapter extends BaseAdapter {
    private Context context;

    private ArrayList<DrawerItem> items;

    public MenuAdapter(Context context, ArrayList<DrawerItem> items){

        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the item id, so an id stays tied to an entry only while the list
        // order stays fixed.
        return position;
    }

    @Override
    @SuppressLint("ViewHolder")
    public View getView(int position, View convertView, ViewGroup parent) {
        @SuppressLint("InflateParams")
        View menuView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.sliding_menu,null);
        ImageView imageView = (ImageView) menuView.findViewById(R.id.img_sliding_menu_item);

        TextView textView = (TextView) menuView.findViewById(R.id.tv_sliding_menu_item);

        DrawerItem drawerItem = items.get(position);

        imageView.setImageResource(drawerItem.getIcon());

        textView.setText(drawerItem.getTitle());

        return menuView;
    }
}
