package com.syvetor.wifi.review;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.syvetor.step.R;
import com.syvetor.vipgift.StringDecoder;

import java.util.List;

/**
 * Shows the check rows and plays their spinners one after another. Binding attaches an animation
 * task to each showProgress row and starts the first row's if it has not begun. When an animation
 * ends it marks the row done and runs the next bound row's task, so one spin starts the next until
 * the list runs out and the listener hears onDetectFinished. destroy() breaks the chain without
 * notifying.
 */
public class DetectListAdapter extends RecyclerView.Adapter<DetectListAdapter.MyHolder> {
    private List<DetectItem> mDetectList;
    private Context mContext;
    private OnDetectListener mOnDetectListener;
    private boolean mIsSignalPlusDetect;
    /**
     * Set by destroy(); checked only when an animation ends, so the running spin still finishes.
     */
    private boolean needDestroy;

    public DetectListAdapter(Context context, boolean isSignalPlusDetect, OnDetectListener onDetectListener) {
        mContext = context;
        mIsSignalPlusDetect = isSignalPlusDetect;
        mOnDetectListener = onDetectListener;
    }

    /**
     * Reads the row by position when it runs, not when it is made, so the list must keep its order
     * while the chain runs.
     */
    private Runnable getProcessAnimTask(final ImageView statusView, final int position) {
        return () -> {
            DetectItem item = mDetectList.get(position);

            ObjectAnimator rotationDrawable = ObjectAnimator.ofFloat(statusView, StringDecoder.decode(new byte[]{}, new byte[]{}), 0.0F, 360.0F);
            rotationDrawable.setRepeatMode(ValueAnimator.RESTART);
            // 500 ms per turn and two repeats give three runs, about 1500 ms per row.
            rotationDrawable.setDuration(500);
            rotationDrawable.setRepeatCount(2);
            rotationDrawable.setInterpolator(new LinearInterpolator());
            rotationDrawable.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                    item.setStatus(DetectItem.DetectStatus.STATUS_RUNNING);
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    statusView.setImageResource(R.drawable.hh_step_wifi_icon_detect_item_done);
                    item.setStatus(DetectItem.DetectStatus.STATUS_DONE);
                    // Last row or destroyed: stop here; only a natural end tells the listener.
                    if (mDetectList.size() - 1 == position || needDestroy) {
                        if (!needDestroy) {
                            mOnDetectListener.onDetectFinished();
                        }
                    } else {
                        Runnable next = null;
                        // Skips rows with no task, such as rows not yet bound or without a
                        // spinner, until one is found.
                        for (int i = position + 1; next == null && i < mDetectList.size(); i++) {
                            next = mDetectList.get(i).getTask();
                        }
                        if (next != null) {
                            next.run();
                        } else {
                            // Nothing after this row has a task, so the check counts as finished.
                            mOnDetectListener.onDetectFinished();
                        }
                    }
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
            rotationDrawable.start();
        };
    }

    public void destroy() {
        needDestroy = true;
    }

    @Override
    public int getItemCount() {
        return mDetectList != null ? mDetectList.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        // In signal-plus mode the fifth row, index 4, uses the layout with a divider.
        if (mIsSignalPlusDetect && position == 4) {
            return 1;
        }
        return 0;
    }

    public List<DetectItem> getDetectList() {
        return mDetectList;
    }

    public void setData(List<DetectItem> detectList) {
        // A null or empty list is ignored and the old data stays.
        if (detectList != null && detectList.size() > 0) {
            this.mDetectList = detectList;
            notifyDataSetChanged();
        }
    }

    @Override
    public void onBindViewHolder(@NonNull MyHolder holder, int position) {
        DetectItem i = mDetectList.get(position);
        holder.tvDetectContent.setText(i.getContent());
        // Every bind resets the icon to the processing image, even for rows already marked done.
        holder.ivDetectStatus.setImageResource(R.drawable.hh_step_wifi_icon_detect_item_processing);
        if (i.showProgress) {
            holder.ivDetectStatus.setVisibility(View.VISIBLE);
            // A new task is made on each bind so it points at this holder's current view.
            i.setTask(getProcessAnimTask(holder.ivDetectStatus, position));
            // Only the first row starts the chain, and only once, since its status leaves
            // STATUS_NONE when the animation starts.
            if (position == 0 && i.getStatus() == DetectItem.DetectStatus.STATUS_NONE) {
                i.getTask().run();
            }
        } else {
            holder.ivDetectStatus.setVisibility(View.INVISIBLE);
        }
    }

    @NonNull
    @Override
    public MyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View inflate;
        if (viewType == 0) {
            inflate = LayoutInflater.from(mContext).inflate(R.layout.hh_step_wifi_item_detect, parent, false);
        } else {
            inflate = LayoutInflater.from(mContext).inflate(R.layout.hh_step_wifi_item_detect_with_divider, parent, false);
        }
        return new MyHolder(inflate);
    }

    public interface OnDetectListener {
        void onDetectFinished();
    }

    protected static class MyHolder extends RecyclerView.ViewHolder {
        TextView tvDetectContent;
        ImageView ivDetectStatus;
        TextView tvNetOptTitle;

        public MyHolder(@NonNull View itemView) {
            super(itemView);
            tvDetectContent = itemView.findViewById(R.id.tv_detect_content);
            ivDetectStatus = itemView.findViewById(R.id.iv_detect_status);
            tvNetOptTitle = itemView.findViewById(R.id.tv_net_opt_title);
            // The title view is found only when the inflated layout has one; then it gets fixed
            // text.
            if (tvNetOptTitle != null) {
                tvNetOptTitle.setText(StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        }
    }
}
