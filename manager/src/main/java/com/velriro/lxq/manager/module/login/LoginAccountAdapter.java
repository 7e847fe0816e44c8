/*
 * Backs a dropdown of saved history entries with case-insensitive prefix filtering and a delete
 * button on each row. mOriginalValues holds the full list. AccountFilter copies it under mLock,
 * keeps entries whose text starts with the typed text, up to maxMatch, and publishResults installs
 * that result as mObjects, the list getView draws. Tapping a row's clear icon removes the entry
 * from both lists and deletes its database row by id. Until a filter has run, mObjects is null and
 * the adapter reports zero rows.
 */
package com.velriro.lxq.manager.module.login;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import com.velriro.lxq.manager.R;
import com.velriro.lxq.manager.bean.SearchAppointMentHistory;
import com.velriro.lxq.manager.bean.SearchAppointMentHistory_Table;
import com.raizlabs.android.dbflow.sql.language.SQLite;

import java.util.ArrayList;
import java.util.List;

public class LoginAccountAdapter extends BaseAdapter implements View.OnClickListener,Filterable {


    private Context context;
    private List<SearchAppointMentHistory> mOriginalValues;
    private AccountFilter mFilter;
    /**
     * Cap on filtered matches; 0 or below means no cap. The constructor always overwrites the
     * default of 10.
     */
    private int maxMatch =10;
    /**
     * Rows currently shown; null until the first publishResults, then replaced wholesale by each
     * filter result.
     */
    private List<SearchAppointMentHistory> mObjects;
    /**
     * Guards mOriginalValues, because performFiltering runs on a worker thread while clicks run on
     * the UI thread.
     */
    private final Object mLock = new Object();

    /**
     * The caller's list is stored as mOriginalValues itself, so deletions made here remove entries
     * from that same list.
     */
    public LoginAccountAdapter(Context context,List<SearchAppointMentHistory> objects,int maxMatch){
        this.context =context;
        this.mOriginalValues =objects;
        this.maxMatch =maxMatch;
    }
    final class ViewHolder{
        TextView hintText;
        ImageView clearButton;
    }
    @Override
    public Filter getFilter() {
        if(mFilter == null){
            mFilter = new AccountFilter();
        }
        return mFilter;
    }
    @Override
    public int getCount() {
        return mObjects == null ? 0 : mObjects.size();
    }

    @Override
    public Object getItem(int position) {
        return mObjects == null ? null : mObjects.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView==null) {
            viewHolder = new ViewHolder();
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.login_account_adapter_item, null);
            viewHolder.hintText = (TextView) convertView.findViewById(R.id.tv_hint);
            viewHolder.clearButton = (ImageView) convertView.findViewById(R.id.iv_clear);
            convertView.setTag(viewHolder);
        }else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Reads mObjects directly, relying on getView being called only after a filter result is
        // published and getCount is above zero.
        SearchAppointMentHistory item = mObjects.get(position);
        viewHolder.hintText.setText(item.getTxt());
        // The position is stored on the clear icon so onClick knows which entry to delete; it is
        // set on every bind because the view may be recycled.
        viewHolder.clearButton.setTag(position);
        viewHolder.clearButton.setOnClickListener(this);
      
        return convertView;
    }



    @Override
    public void onClick(View view) {
        // Removes by position from the shown list, deletes the database row, then removes the same
        // object from the full list so later filters no longer return it.
        int pos = (int) view.getTag();
        SearchAppointMentHistory delItem = mObjects.remove(pos);
        delAccountHistory(delItem);
        synchronized (mLock) {
            mOriginalValues.remove(delItem);
        }
        notifyDataSetChanged();
    }

    public List<SearchAppointMentHistory> getAllItems(){
        return mOriginalValues;
    }
    /**
     * 从历史记录列表中删除一条数据
     */
    private void delAccountHistory(SearchAppointMentHistory delItem) {
        // Deletes the row with the matching id; exceptions are printed and swallowed, so onClick
        // still removes the entry from both lists.
        try {
            SQLite.delete()
                    .from(SearchAppointMentHistory.class)
                    .where(SearchAppointMentHistory_Table.id.eq(delItem.getId()))
                    .execute();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private final class AccountFilter extends Filter {

        @Override
        public CharSequence convertResultToString(Object resultValue) {
            // The text placed in the input when the user picks a suggestion.
            return ((SearchAppointMentHistory)resultValue).getTxt();
        }
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults result = new FilterResults();
            if (mOriginalValues == null) {
                synchronized (mLock) {
                    mOriginalValues = new ArrayList<SearchAppointMentHistory>(mObjects);
                }
            }
            // A null or empty constraint returns a copy of every entry, without the maxMatch cap.
            if (constraint == null || constraint.length() == 0) {
                synchronized (mLock) {
                    ArrayList<SearchAppointMentHistory> list = new ArrayList<SearchAppointMentHistory>(mOriginalValues);
                    result.values = list;
                    result.count = list.size();
                }
                return result;
            } else {
                String matchString = constraint.toString().toLowerCase();
                final ArrayList<SearchAppointMentHistory> values;
                synchronized (mLock) {
                    // Copied under the lock so the loop below runs without holding it while the UI
                    // thread removes entries.
                    values = new ArrayList<SearchAppointMentHistory>(mOriginalValues);
                }
                final int count = values.size();
                final ArrayList<SearchAppointMentHistory> newValues = new ArrayList<SearchAppointMentHistory>(count);
                for (int i = 0; i < count; i++) {
                    final SearchAppointMentHistory value = values.get(i);
                    final String valueText = value.getTxt().toLowerCase();
                    // Match against the whole value
                    if (valueText.startsWith(matchString)) {
                        newValues.add(value);
                    } 
                    // Stops once newValues holds maxMatch entries. Example: with maxMatch 10, the
                    // loop breaks right after the tenth match, leaving later entries unchecked.
                    if (maxMatch > 0) {
                        if (newValues.size() > maxMatch - 1) {
                            break;
                        }
                    }
                }
                result.values = newValues;
                result.count = newValues.size();
                return result;
            }
        }
        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            mObjects = (List<SearchAppointMentHistory>) results.values;
            // An empty result tells observers the data is no longer valid instead of merely
            // changed.
            if (results.count > 0) {
                notifyDataSetChanged();
            } else {
                notifyDataSetInvalidated();
            }

        }
        
    }
    
}
