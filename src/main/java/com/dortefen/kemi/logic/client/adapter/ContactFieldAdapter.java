/*
 * Builds the rows of a contact edit form from a list of DataItem, choosing label, hint, length
 * limit, input type and action icon by each item's Data type id. getView binds a new or recycled
 * ViewHolder to one item, and the click listeners it attaches call back into addPhoneField,
 * removeItem or the Resettable listener. The items list is shared with the caller: addPhoneField
 * and removeItem change it in place and then call notifyDataSetChanged, so every row is bound
 * again with its new position. Phone rows are told apart by position, and only position 1 can add
 * phones.
 */
package com.dortefen.kemi.logic.client.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.text.InputFilter;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dortefen.kemi.Constant;
import com.dortefen.kemi.R;
import com.dortefen.kemi.logic.client.model.DataItem;
import com.dortefen.kemi.unit.greendb.bean.Data;

import java.util.ArrayList;

public class ContactFieldAdapter extends BaseAdapter {
	/**
	 * Cap on phone rows; the add icon on the position-1 phone row shows only while countPhones is
	 * below it.
	 */
	private static int maxPhones = 3;
	private Typeface typeface;
	private Context context;
	private ArrayList<DataItem> items;
	/**
	 * Receives reset when the address row's icon is tapped, through AddFieldClickListener.
	 */
	Resettable listener;
	
	public ContactFieldAdapter(Context context, ArrayList<DataItem> items){
		this.context = context;
		this.items = items;
	}
	
	public void setItems(ArrayList<DataItem> items){
		this.items = items;
	}
	
	public void setTypeface(Typeface typeface){
		this.typeface = typeface;
	}
	
	@Override
	public int getCount() {
		return items != null? items.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return items != null? items.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		View view;
		
		// A new row inflates the layout and attaches the holder's watcher once; a recycled row
		// reuses the holder stored in its tag.
		if (convertView == null) {
			holder = new ViewHolder(this);
			view = LayoutInflater.from(context).inflate(R.layout.item_contact_field, null);
			holder.container = (LinearLayout) view.findViewById(R.id.container_name);
			holder.actionIcon = (ImageView) view.findViewById(R.id.action_image);
			holder.actionLabel = (TextView) view.findViewById(R.id.action_word);
			holder.input = (EditText) view.findViewById(R.id.input_edit);
			holder.label = (TextView) view.findViewById(R.id.row_label);
			holder.contentView = view.findViewById(R.id.row_divider);
			holder.input.setTypeface(typeface);
			holder.label.setTypeface(typeface);
			holder.input.addTextChangedListener(holder.watcher);
			view.setTag(holder); 
		} else {
			view = convertView;
			holder = (ViewHolder) view.getTag();
			// The recycled holder's watcher is reset here, before this bind puts new text into the
			// input.
			holder.watcher.reset();
		}

		DataItem item = items.get(position);
		// Defaults are restored on every bind, because a recycled view still carries the previous
		// row's icon, input type, focus listener and visibilities; each type branch below then
		// changes only what it needs.
		holder.input.setEnabled(true);
	    holder.actionIcon.setVisibility(View.GONE);
	    holder.input.setInputType(InputType.TYPE_CLASS_TEXT);
	    holder.input.setOnFocusChangeListener(null);
	    holder.container.setVisibility(View.GONE);
	    holder.contentView.setVisibility(View.VISIBLE);
		if(item.data.getTypeId() == Constant.Data.DataType.Name.ordinal()){//名字
			holder.label.setText(context.getResources().getString(R.string.contact_field_nick_name));
			holder.input.setHint("请输入姓名");
			holder.input.setFilters(new InputFilter[]{new InputFilter.LengthFilter(30)});
			
			holder.actionIcon.setImageResource(R.drawable.delete_item);
			holder.actionLabel.setText("清除");
			// The clear icon starts INVISIBLE; FieldFocusListener shows it only while the name
			// input has focus.
			holder.actionIcon.setVisibility(View.INVISIBLE);
			holder.actionIcon.setOnClickListener(new ClearFieldClickListener(this, holder, item));
			// Only the name row gets a focus listener, and the reset above removes it for every
			// other row.
			holder.input.setOnFocusChangeListener(new FieldFocusListener(this, holder));
		}else if(item.data.getTypeId() == Constant.Data.DataType.Phone.ordinal()){//电话
			String title;
			String hint;
			// Titles depend on list position, not on the item: position 1 gets the first phone
			// title, 2 the second, and any other phone row the third.
			if(position == 1){
				title = "手机号";
				hint = "请输入手机号";
			}else if(position == 2){
				title = "办公电话";
				hint = "请输入办公电话";
			}else{
				title = "常用手机";
				hint = "请输入常用手机";
			}

			holder.input.setHint(hint);
			holder.label.setText(title);
			
			// Worked case: with phone items at positions 1 and 2, countPhones returns 2, which is
			// below maxPhones 3, so position 1 shows the add icon; once a third phone exists it
			// returns 3 and the icon is GONE.
			if(position == 1){
				if(countPhones() < maxPhones){
					holder.actionIcon.setVisibility(View.VISIBLE);
					holder.actionIcon.setImageResource(R.mipmap.add_item);
					holder.actionLabel.setText("添加");
				}else{
					holder.actionIcon.setVisibility(View.GONE);
				}
				
			}else{
				holder.actionIcon.setVisibility(View.VISIBLE);
				holder.actionIcon.setImageResource(R.mipmap.delete_item);
				holder.actionLabel.setText("删除");
			}

			holder.input.setInputType(InputType.TYPE_CLASS_PHONE);
			holder.input.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
			// The listener captures this position, so FieldActionClickListener adds a phone from
			// position 1 and removes the row from any other position.
			holder.actionIcon.setOnClickListener(new FieldActionClickListener(this, position));
		}else if(item.data.getTypeId() == Constant.Data.DataType.Organization.ordinal()){//公司
			holder.container.setVisibility(View.VISIBLE);
			holder.input.setHint(context.getResources().getString(R.string.hint_to_input) + context.getResources().getString(R.string.contact_field_label_company));
			holder.label.setText(context.getResources().getString(R.string.contact_field_label_company));
			holder.input.setFilters(new InputFilter[]{new InputFilter.LengthFilter(50)});
			holder.actionIcon.setVisibility(View.GONE);
		}else if(item.data.getTypeId() == Constant.Data.DataType.Position.ordinal()){//职位
			holder.input.setHint(context.getResources().getString(R.string.hint_to_input) + context.getResources().getString(R.string.contact_field_label_position));
			holder.label.setText(context.getResources().getString(R.string.contact_field_label_position));
			holder.input.setFilters(new InputFilter[]{new InputFilter.LengthFilter(50)});
			holder.actionIcon.setVisibility(View.GONE);
		}else if(item.data.getTypeId() == Constant.Data.DataType.Email.ordinal()){//邮箱
			holder.input.setHint(context.getResources().getString(R.string.hint_to_input) + context.getResources().getString(R.string.contact_field_label_email));
			holder.label.setText(context.getResources().getString(R.string.contact_field_label_email));
			holder.input.setFilters(new InputFilter[]{new InputFilter.LengthFilter(50)});
			holder.actionIcon.setVisibility(View.GONE);
			holder.contentView.setVisibility(View.INVISIBLE);
		}else if(item.data.getTypeId() == Constant.Data.DataType.Address.ordinal()){//地址
			holder.input.setHint(context.getResources().getString(R.string.hint_to_input) + context.getResources().getString(R.string.contact_field_label_address));
			holder.label.setText(context.getResources().getString(R.string.contact_field_label_address));
			holder.input.setSingleLine(false);
			holder.input.setFilters(new InputFilter[]{new InputFilter.LengthFilter(50)});
			holder.actionIcon.setVisibility(View.VISIBLE);
			holder.actionIcon.setImageResource(R.mipmap.address);
			holder.actionLabel.setText("地址");
			// Tapping the address icon calls the adapter's Resettable listener through
			// AddFieldClickListener.
			holder.actionIcon.setOnClickListener(new AddFieldClickListener(this));
		}

		// Runs after the type branches, so the last row hides its divider whatever its type.
		if(position == getCount()-1){
			holder.contentView.setVisibility(View.INVISIBLE);
		}

		// The action word follows the icon, so an icon made GONE or INVISIBLE above hides its
		// label too.
		holder.actionLabel.setVisibility(holder.actionIcon.getVisibility());
		// The text is set before setTarget, so the watcher is pointed at this item only once its
		// text is in place.
		holder.input.setText(item.value);
		holder.watcher.setTarget(item);
		return view;
	}
	
	/**
	 * 计算电话个数
	 */
	public int countPhones(){
		// Counts items whose Data type id equals the Phone ordinal; a null or empty list gives 0.
		int count = 0;
		if(items != null && items.size()>0){
			for(DataItem item : items){
				count = item.data.getTypeId() == Constant.Data.DataType.Phone.ordinal() ? (count + 1) : count;
			}
		}
		return count;
	}
	
	public void setListener(Resettable listener) {
		this.listener = listener;
	}
	
	/**
	 * 添加电话字段
	 */
	final void addPhoneField(){
		if(items != null){
			// Scans from the end for the last phone item and inserts a new empty phone item right
			// after it; for example, items name, phone, phone, company give i = 2 and an insert at
			// index 3. With no phone item, nothing is added.
			for(int i=items.size()-1; i>=0; i--){
				if(items.get(i).data.getTypeId() == Constant.Data.DataType.Phone.ordinal()){
					DataItem item = new DataItem();
					Data data = new Data();
					data.setName(context.getResources().getString(R.string.contact_field_empty_phone));
					data.setTypeId((long)Constant.Data.DataType.Phone.ordinal());
					item.setData(data);
					items.add(i+1, item);
					// The redraw binds every row again, so the add icon on position 1 is checked
					// against maxPhones once more.
					notifyDataSetChanged();
					return;
				}
			}
		}
	}
	
	/**
	 * 移除数据项
	 * @param position 位置
	 */
	final void removeItem(int position){
		if(items != null){
			// position must be a valid index; later items shift down by one, and
			// notifyDataSetChanged binds them again so their listeners capture the new positions.
			items.remove(position);
			notifyDataSetChanged();
		}
	}
}
