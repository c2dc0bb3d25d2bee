/*
 * Feeds a ViewPager one zoomable PhotoView page per image URL. instantiateItem inflates a page,
 * resets its zoom matrix and starts an asynchronous Picasso load with a placeholder. It then adds
 * the page to the container and returns that same view as the page key. isViewFromObject and
 * destroyItem depend on that key being the view itself.
 */
package app.widget.adapter;

import android.content.Context;
import android.graphics.Matrix;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewpager.widget.PagerAdapter;

import br.com.bravalin.nadapay.R;

import com.github.chrisbanes.photoview.PhotoView;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

public class ImagePagerAdapter extends PagerAdapter {

    public String[] imageUrls;
    public LayoutInflater inflater;

    public ImagePagerAdapter(Context context, String[] imageUrls) {
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.imageUrls = imageUrls;
    }

    @Override
    public int getCount() {
        // A null URL array gives an empty pager instead of throwing.
        return imageUrls != null ? imageUrls.length : 0;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Identity works because instantiateItem returns the inflated page view itself.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup view, int position) {
        View imageLayout = inflater.inflate(R.layout.adapter_image_page, view, false);
        final PhotoView photo_view = (PhotoView) imageLayout.findViewById(R.id.photo_view);

        // Starts each page with an identity matrix, and the attacher's update makes PhotoView
        // apply it.
        photo_view.setImageMatrix(new Matrix());
        photo_view.getAttacher().update();

        String url = imageUrls[position];

        RequestCreator request = Picasso.get().load(url);

        // The placeholder is shown until the load ends, and it stays if the load fails, since
        // onError does nothing.
        request.placeholder(R.drawable.image_default);
        request.into(photo_view, new Callback() {
            @Override
            public void onSuccess() {
                // Fades the view to full opacity over 400 ms, then resets the matrix again for the
                // newly loaded image.
                photo_view.animate().alpha(1.0f).setDuration(400);
                photo_view.setImageMatrix(new Matrix());
            }

            @Override
            public void onError(Exception exception) {
            }
        });

        // The page must be attached to the container here, as the pager expects of
        // instantiateItem.
        view.addView(imageLayout);

        return imageLayout;
    }

    @Override
    public void destroyItem(ViewGroup viewGroup, int position, Object object) {
        // The cast requires the adapter_image_page root view to be a LinearLayout.
        viewGroup.removeView((LinearLayout) object);
    }
}
