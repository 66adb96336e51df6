/*
 * Toggles the selection of one grid cell when it is tapped. The cell's tag gives the index into
 * the adapter's paths. The listener flips the cell's two marks and adds or removes the path in
 * both static selection lists through c_fragment_activity_photo_gallery. It then posts a
 * SelectionCountEvent with the new count for the grid screen's title, and a cap of nine applies to
 * both counts.
 */
package com.oblalio.group.activity.chat.photo_gallery;

import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.oblalio.group.activity.chat.c_fragment_activity_input;
import com.oblalio.im.R;

import de.greenrobot.event.EventBus;

final class GridItemClickListener implements android.view.View.OnClickListener {

	GridItemClickListener(GridImageAdapter gridimageadapter) {
		adapter = gridimageadapter;
	}

	@Override
	public final void onClick(View v) {
		// The tag is the Integer position that GridImageAdapter set on the container, so v is that
		// container view.
		int position = (Integer)v.getTag();
		String path = (String) adapter.paths.get(position);
		ImageView image_select = (ImageView)v.findViewById(R.id.select_img);
		ImageView chooseMask = (ImageView)v.findViewById(R.id.show_focus_img);
		int pow = 0 ;
		
		
		int count = 0;

		// pow is the selected-picture count without the "add_more" and "已选张" entries, and count is
		// the size of the marked-path list; e.g. 5 entries that include both of those give pow 3.
		if(c_fragment_activity_input.selectedPictures!=null){
				count = c_fragment_activity_input.selectedPicturePaths.size();
				pow = c_fragment_activity_input.selectedPictures.size();
				if(c_fragment_activity_input.selectedPictures.contains("add_more")){
					pow = pow -1 ;
				}
				if(c_fragment_activity_input.selectedPictures.contains("已选张")){
					pow = pow -1 ;
				}
		}
		
		
		if(image_select!=null && image_select.getVisibility() == View.GONE){
				// Selecting is refused at nine: the marks and lists stay as they are, and the
				// event still posts the unchanged count.
				if(pow >= 9  ||  count >=9){
					
				}else{
					count = count + 1;
					pow = pow + 1;
					image_select.setVisibility(View.VISIBLE);
					chooseMask.setVisibility(View.VISIBLE);
					c_fragment_activity_photo_gallery.setPathSelected(path, true);
					c_fragment_activity_photo_gallery.setPathMarked(path, true);
				}
		}else{
				count = count -1;
				pow = pow - 1;
				image_select.setVisibility(View.GONE);
				chooseMask.setVisibility(View.GONE);
				c_fragment_activity_photo_gallery.setPathSelected(path, false);
				c_fragment_activity_photo_gallery.setPathMarked(path, false);
		}
		// The grid screen's onEvent writes this count into its title and send button.
		EventBus.getDefault().post(new SelectionCountEvent(pow));
		Log.d("remove_path", " adapter_gridview" + (c_fragment_activity_input.selectedPictures != null ? c_fragment_activity_input.selectedPictures.size() : 0));
		// The limit toast appears only when the cell is still unmarked after the tap and the
		// selection is full, which covers a refused selection.
		boolean full = c_fragment_activity_grid_iamge_view.isSelectionFull();
		if (full&&image_select!=null&&image_select.getVisibility() == View.GONE) {
			c_fragment_activity_grid_iamge_view.showMaxPicToast(adapter.context);
		}
	}

	final GridImageAdapter adapter;
}
