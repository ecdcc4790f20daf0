/*
 * Feeds the ignore list view. It holds the excluded numbers and builds one row per number, showing
 * the number with the contact's name and photo and attaching remove and open click handlers. The
 * list is first taken from the application's store and is replaced by the activity controller's
 * copy whenever reload runs; the add and remove listeners call reload after they change the list.
 */
package com.milelia.callrecord;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.milelia.callrecord.util.CallUtils;

import java.util.ArrayList;

public final class IgnoreNumberAdapter extends BaseAdapter {
	final IgnoreCallActivity activity;
	
	Context context;
	/**
	 * Row listeners index into this list by position, so replacing it in reload changes which
	 * number a stored position refers to.
	 */
	ArrayList<String> numbers;
	ViewHolder holder; 

	IgnoreNumberAdapter(IgnoreCallActivity activity, Context context) {
		this.activity = activity;
		this.context = context;
		// Initial data comes from the store directly, while later reloads ask the activity's
		// controller.
		numbers = CallRecorderApplication.getStore().getExcludedNumbers();
	}

	public final void reload() {
		numbers = activity.controller.getNumbers();
		notifyDataSetChanged();
	}

	@Override
	protected final Object clone() throws CloneNotSupportedException {
		return super.clone();
	}

	@Override
	public final int getCount() {
		return numbers.size();
	}

	@Override
	public final Object getItem(int position) {
		return numbers.get(position);
	}

	@Override
	public final long getItemId(int position) {
		// The row position doubles as the id, so ids do not stay with a number across reloads.
		return position;
	}
	
	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		TextView number;
		TextView name;
		ImageView contactIc;
		LinearLayout rmBtn;
		// Each call inflates a fresh row, so the row passed in for reuse is not used.
		convertView = LayoutInflater.from(context).inflate(R.layout.list_ignore_item, null);

		if(convertView == null){  
			holder = new ViewHolder(this);
			convertView = LayoutInflater.from(context).inflate(R.layout.list_call_item,
					null);
			convertView.setTag(holder);
		}  
		else{  
			holder = (ViewHolder)convertView.getTag();  
		}
		
		name = (TextView) convertView.findViewById(R.id.tv_name);
		number = (TextView) convertView.findViewById(R.id.tv_number);
		contactIc = (ImageView) convertView.findViewById(R.id.contact_ic);
		rmBtn = (LinearLayout) convertView.findViewById(R.id.ll_dell);

		number.setText(numbers.get(position));
		// the contact name is shown only if it differs from the number itself
		String contactName = CallUtils.getContactName(context, numbers.get(position));
		name.setText(numbers.get(position).equals(contactName) ? "" : contactName);
		// Name and photo are looked up through CallUtils every time a row is drawn.
		contactIc.setImageBitmap(CallUtils.getContactPhoto(context,
				numbers.get(position)));

		// New listeners capture this row's position; the remove listener asks for confirmation
		// before deleting.
		rmBtn.setOnClickListener(new RemoveNumberClickListener(this, position));

		convertView.setOnClickListener(new IgnoreItemClickListener(this, position));
		return convertView;
	}
}
