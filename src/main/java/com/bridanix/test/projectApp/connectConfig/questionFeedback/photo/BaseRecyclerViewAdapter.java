/*
 * Inflates one layout for every cell and leaves binding to subclasses, which must supply
 * onBindViewHolder. itemWidth is worked out once in the constructor, and subclasses use it to size
 * cells. The ViewHolder caches found views by id, and setImageUrl loads a picture through Glide
 * into one of them.
 */
package com.bridanix.test.projectApp.connectConfig.questionFeedback.photo;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.List;

/**
 * A grid adapter over one item layout: each cell is a square a spanCount-th of the screen wide.
 */
public abstract class BaseRecyclerViewAdapter<T> extends RecyclerView.Adapter<BaseRecyclerViewAdapter.ViewHolder> {

    public interface OnItemClickListenter {
        void onItemClick(View view, int index);
    }

    protected Context mContext;
    protected List<T> data;
    protected int layoutId;
    protected int itemWidth;
    protected OnItemClickListenter onItemClickListenter;

    public BaseRecyclerViewAdapter(Context context, List<T> data, int layoutId, int spanCount) {
        this.mContext = context;
        this.data = data;
        this.layoutId = layoutId;
        // Integer division of the screen width: 1080 px over 3 spans gives 360, and 1080 over 7
        // gives 154, dropping the rest. A spanCount of 0 throws ArithmeticException here.
        this.itemWidth = context.getResources().getDisplayMetrics().widthPixels / spanCount;
    }

    public void setOnItemClickListener(OnItemClickListenter listener) {
        this.onItemClickListenter = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates with parent but false, so the layout gets the list's layout params without
        // being attached twice.
        return new ViewHolder(LayoutInflater.from(mContext).inflate(layoutId, parent, false));
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return data == null ? 0 : data.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        private final SparseArray<View> views = new SparseArray<>();

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
        }

        /**
         * The first lookup of an id searches itemView and stores the result. Later lookups return
         * the stored view. An id that is not found stores null, so it is searched again next time.
         */
        public View getViewById(int id) {
            View view = views.get(id);
            if (view == null) {
                view = itemView.findViewById(id);
                views.put(id, view);
            }
            return view;
        }

        /** Loads the image at the path or URL into the ImageView of that id, and returns the view. */
        public ImageView setImageUrl(int id, String url) {
            ImageView imageView = (ImageView) getViewById(id);
            // Glide ties the load to the view, so rebinding a recycled cell with another path
            // replaces the earlier request.
            Glide.with(imageView).load(url).into(imageView);
            return imageView;
        }
    }
}
