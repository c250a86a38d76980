/*
 * Lists competition groups; each row shows the group name in upper case next to an icon chosen
 * from bundled drawables. getView looks up the group at the position, normalises its name and
 * picks the icon by exact match against a fixed set of labels. The icon therefore depends only on
 * the name text.
 */
package com.meldaro.competicao.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.meldaro.competicao.R;
import com.meldaro.competicao.models.Group;
import com.loopj.android.image.SmartImageView;

import java.util.List;

public class GroupsAdapter extends BaseAdapter {

	private Context context;
	private List<Group> groupsList;

	public GroupsAdapter(Context context, List<Group> groupList) {
		this.context = context;
		this.groupsList = groupList;
	}

	@Override
	public int getCount() {
		// A null list gives zero rows.
		return (groupsList != null) ? groupsList.size() : 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View row = inflater.inflate(R.layout.fragment_groups_list, null);

		// The list is read here without a null check, so getView and getItem rely on getCount
		// having reported a non-zero size for a non-null list.
		Group group = groupsList.get(position);

		// store the items into a View
		SmartImageView groupImage = (SmartImageView) row
				.findViewById(R.id.groupImage);
		TextView groupName = (TextView) row.findViewById(R.id.groupName);

		groupImage.setImageResource(R.drawable.escudo_bg);

		// A null name becomes the empty string, which matches no label below and so gets the
		// final-phase icon.
		String strGroupName = "";
		if (group.getName() != null) {
			// Upper-casing lets "Grupo a1" and "GRUPO A1" pick the same icon. The upper-cased text
			// is also what the row displays.
			strGroupName = group.getName().toUpperCase();
		}

		// Matching is exact, so "GRUPO A1" and "GRUPO A" are separate labels. A name with extra
		// spaces or words, such as "GRUPO A 1", falls through to the final branch.
		if (strGroupName.equals("GRUPO A")) {
			groupImage.setImageResource(R.drawable.icn_grupo_a);
		} else if (strGroupName.equals("GRUPO A1")) {
			groupImage.setImageResource(R.drawable.icn_grupo_a1);
		} else if (strGroupName.equals("GRUPO A2")) {
			groupImage.setImageResource(R.drawable.icn_grupo_a2);
		} else if (strGroupName.equals("GRUPO A3")) {
			groupImage.setImageResource(R.drawable.icn_grupo_a3);
		} else if (strGroupName.equals("GRUPO A4")) {
			groupImage.setImageResource(R.drawable.icn_grupo_a4);
		} else if (strGroupName.equals("GRUPO A5")) {
			groupImage.setImageResource(R.drawable.icn_grupo_a5);
		} else if (strGroupName.equals("GRUPO A6")) {
			groupImage.setImageResource(R.drawable.icn_grupo_a6);
		} else if (strGroupName.equals("GRUPO A7")) {
			groupImage.setImageResource(R.drawable.icn_grupo_a7);
		} else if (strGroupName.equals("GRUPO A8")) {
			groupImage.setImageResource(R.drawable.icn_grupo_a8);
		} else if (strGroupName.equals("GRUPO B")) {
			groupImage.setImageResource(R.drawable.icn_grupo_b);
		} else if (strGroupName.equals("GRUPO B1")) {
			groupImage.setImageResource(R.drawable.icn_grupo_b1);
		} else if (strGroupName.equals("GRUPO B2")) {
			groupImage.setImageResource(R.drawable.icn_grupo_b2);
		} else if (strGroupName.equals("GRUPO B3")) {
			groupImage.setImageResource(R.drawable.icn_grupo_b3);
		} else if (strGroupName.equals("GRUPO B4")) {
			groupImage.setImageResource(R.drawable.icn_grupo_b4);
		} else if (strGroupName.equals("GRUPO B5")) {
			groupImage.setImageResource(R.drawable.icn_grupo_b5);
		} else if (strGroupName.equals("GRUPO B6")) {
			groupImage.setImageResource(R.drawable.icn_grupo_b6);
		} else if (strGroupName.equals("GRUPO B7")) {
			groupImage.setImageResource(R.drawable.icn_grupo_b7);
		} else if (strGroupName.equals("GRUPO B8")) {
			groupImage.setImageResource(R.drawable.icn_grupo_b8);
		} else if (strGroupName.equals("GRUPO C")) {
			groupImage.setImageResource(R.drawable.icn_grupo_c);
		} else if (strGroupName.equals("GRUPO D")) {
			groupImage.setImageResource(R.drawable.icn_grupo_d);
		} else {
			// Any name not listed above, including the empty one, shows icn_fase_final.
			groupImage.setImageResource(R.drawable.icn_fase_final);
		}

		// The displayed text is the upper-cased form, not the name as stored in the model.
		groupName.setText(strGroupName);

		return row;
	}

	@Override
	public Object getItem(int position) {
		return groupsList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
}
