/*
 * Backs the search-history list with a caller-owned list of keywords, newest first, capped at
 * five. A tap on a row's delete icon goes to animateRemove, which animates the row's height down
 * to zero and then drops the keyword. A DataSetObserver registered by the activity reacts when
 * notifyDataSetChanged is called.
 */
package com.teldalin.vulcan.ui.search;

import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.teldalin.vulcan.R;

import java.util.List;

public class HistoryAdapter extends BaseAdapter
{
    LayoutInflater inflater = null;
    List<String> history = null;

    public HistoryAdapter(Context context, List<String> list)
    {
        inflater = LayoutInflater.from(context);
        history = list;
    }

    @Override
    public int getCount()
    {
        return history.size();
    }

    public List<String> getHistory()
    {
        return history;
    }

    public void clearHistory()
    {
        history.clear();
    }

    /**
     * Moves or inserts the keyword at the front. With five entries [a,b,c,d,e], adding f drops e
     * to give [f,a,b,c,d]; adding c when it sits at index 2 gives [c,a,b,d,e]; a keyword already
     * at index 0 leaves the list unchanged.
     */
    public void addKeyword(String keyword)
    {
        int pos = history.indexOf(keyword);

        if (pos == -1)
        {
            // A size check of five keeps the list at five entries once the new keyword is
            // inserted.
            if (history.size() >= 5)
                history.remove(history.size() - 1);

            history.add(0, keyword);
            notifyDataSetChanged();
        }
        else if (pos != 0)
        {
            history.remove(pos);
            history.add(0, keyword);
        }
    }

    @Override
    public Object getItem(int position)
    {
        return history.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    /**
     * Creates a holder on first use and reuses it from the view tag after that.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        HistoryViewHolder holder = null;

        if (convertView == null)
        {
            convertView = inflater.inflate(R.layout.search_history_item_layout, null);
            holder = new HistoryViewHolder();
            holder.keywordView = (TextView) convertView.findViewById(R.id.keyword);
            holder.deleteButton = (ImageView) convertView.findViewById(R.id.delete);
            convertView.setTag(holder);
        }
        else
            holder = (HistoryViewHolder) convertView.getTag();

        // The delete listener is rebound on every call because a recycled row can now show a
        // different position.
        holder.deleteButton.setOnClickListener(new DeleteClickListener(this, convertView, position));
        holder.keywordView.setText(history.get(position));

        return convertView;
    }

    /**
     * The removal listener records the keyword at the position when the animation starts and
     * removes it after the 300 ms collapse ends. The update listener resizes the row on each
     * frame.
     */
    final void animateRemove(View view, int position)
    {
        int viewHeight = view.getMeasuredHeight();
        AnimatorListenerAdapter adapter = new RemoveAnimatorListener(this, position);
        ValueAnimator.AnimatorUpdateListener updateListener = new HeightUpdateListener(this, view);

        ValueAnimator heightAnimator = ObjectAnimator.ofInt(view, "height", viewHeight, 0);
        heightAnimator.addListener(adapter);
        heightAnimator.addUpdateListener(updateListener);
        heightAnimator.setDuration(300).start();
    }

    class HistoryViewHolder
    {
        ImageView deleteButton;
        TextView keywordView;
    }
}
