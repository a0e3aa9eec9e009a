/*
 * Backs the home banner slider. Each bind queues a Volley ImageRequest for that Banner's image on
 * the shared queue and attaches a ClickDispatcher of kind 3 for taps. context and items must be
 * assigned before the first layout, because the adapter never sets them itself.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.toolbox.ImageRequest;
import com.velbeto.kingtour.Model.Banner;
import com.velbeto.kingtour.R;
import com.velbeto.kingtour.VolleySingleton;

import java.util.ArrayList;

/** Pages of the home banner slider: each Banner's image, loaded with Volley; a tap opens its link. */
public final class SliderAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public Context context;
    /**
     * Raw list whose elements are cast to Banner when bound; its size is the page count.
     */
    public ArrayList items;

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.slide_item_container, parent, false);
        // An empty anonymous holder is enough because the image view is looked up again on every
        // bind.
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Banner banner = (Banner) this.items.get(position);
        ImageView imageView = holder.itemView.findViewById(R.id.imageSlide);
        // Width and height of 0 keep the decoded size, RGB_565 uses two bytes per pixel, and a
        // failed load is only logged. A new request is queued on every bind, including rebinds of
        // the same page.
        ImageRequest request = new ImageRequest(banner.getImageLink(), imageView::setImageBitmap, 0, 0,
                ImageView.ScaleType.CENTER_CROP, Bitmap.Config.RGB_565, Throwable::printStackTrace);
        VolleySingleton.getInstance(this.context).addToRequestQueue(request);
        holder.itemView.setOnClickListener(new ClickDispatcher(banner, 3));
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }
}
