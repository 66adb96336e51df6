/*
 * Shows a group's members as PostDetail rows with role icons, optional section headers and per-row
 * listeners. The constructor reads the viewer's role from the locally stored group and checks
 * whether the viewer is a high-level user; these two decide whether rows get a long-click
 * listener. Headers follow two schemes. With categorized set, row 0 is always labelled creator and
 * later headers come from comparing neighbouring roles. Without it, row 0's role sets firstRole,
 * row 1 sets secondRole, and later rows read those fields. Roles are the strings "0", "1" and "2",
 * and getRole must be non-null wherever equals is called on it.
 */
package com.oblalio.group.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.oblalio.group.group.GroupServices;
import com.oblalio.group.group.model.GroupDetail;
import com.oblalio.group.group.model.PostDetail;
import com.oblalio.group.util.HighHowHelper;
import com.oblalio.group.util.LoginUtil;
import com.oblalio.im.R;

import java.util.List;

/**
 * Member list with optional role section headers; long-press management appears only for owners,
 * admins and high-level users.
 */
public final class GroupMemberListAdapter extends BaseAdapter{
	
	String memberType = "0";
	/**
	 * Chooses the header scheme in getView; it comes from the constructor argument.
	 */
	private boolean categorized = true;
	Activity activity;
	protected DisplayImageOptions displayOptions;
	protected ImageLoader imageLoader;
	/**
	 * True when HighHowHelper marks the viewer; it grants long-press management whatever the
	 * viewer's role.
	 */
	boolean canManage;
	/**
	 * Starts as "2" and is replaced by the viewer's role from the stored group when one is found.
	 * "0" is shown as creator, "1" as admin, "2" as member.
	 */
	String currentRole = "2";
	/**
	 * firstRole and secondRole carry state between getView calls and are only reset at positions 0
	 * and 1. Rows drawn out of order can therefore use stale values.
	 */
	private int firstRole=0;
	private int secondRole=0;
	/**
	 * The caller's list, kept as given. The header logic indexes it both at position and at
	 * position - 1.
	 */
	List<PostDetail> members;
	/**
	 * Read with a trailing "0" argument; it stays null when the group is not stored locally.
	 */
	GroupDetail group = null;
	String userId;;
	String groupId;;
	
	@Override
	public final Object getItem(int i)
	{
	    return getMember(i);
	}
	    
	public GroupMemberListAdapter(Activity activity, String groupId,  List members, String memberType,boolean categorized)
	{
		this.activity = activity;
		this.groupId = groupId;
		userId = LoginUtil.getUserId(activity);
		canManage = HighHowHelper.isHighHowUser(activity,userId);
		// The group may be absent from local storage; then currentRole keeps its default.
		group = GroupServices.getGroupDao().getGroup(activity,LoginUtil.getUserId(activity), groupId,"0");
		if(group != null){
			// getMemberRoles maps user id to role; a viewer missing from the map keeps the default
			// role.
			String role = (String) group.getMemberRoles().get(userId);
			if(role != null && !(TextUtils.isEmpty(role))){
				currentRole = role;
			}
		}				
		this.members = members;
		imageLoader = ImageLoader.getInstance();
		this.memberType = memberType;
		this.categorized = categorized;
		// Avatars get a corner radius of 5 here, while the other adapters use
		// RoundedBitmapDisplayer(0).
		displayOptions = new DisplayImageOptions.Builder()
			.showImageOnLoading(R.drawable.comm_default_head)
			.showImageForEmptyUri(R.drawable.comm_default_head)
			.showImageOnFail(R.drawable.comm_default_head)
			.displayer(new RoundedBitmapDisplayer(5)).cacheOnDisk(true).cacheInMemory(true)
			.bitmapConfig(Bitmap.Config.RGB_565)
			.imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
			.build();
	}


	    
	/**
     * @see android.widget.Adapter#getCount()
     */
    @Override
    public final int getCount()
    {
        return this.members.size();
    }
    
    private PostDetail getMember(int position)
    {
        return (PostDetail)members.get(position);
    }

    /**
     * @see android.widget.Adapter#getItemId(int)
     */
    @Override
    public final long getItemId(int position)
    {
        return position;
    }

    /**
     * @see android.widget.Adapter#getView(int, android.view.View, android.view.ViewGroup)
     */
    @Override
    public final View getView(int position, View convertView, ViewGroup parent)
    {
        ViewHolder holder = null;
        PostDetail member = getMember(position);
        if (convertView == null)
        {
            convertView = LayoutInflater.from(activity).inflate(R.layout.item_group_member, null);
            holder = new ViewHolder(this,(byte) 0);
            holder.categoryLayout = convertView.findViewById(R.id.item_gm_ll_category);
            holder.categoryText = (TextView)convertView.findViewById(R.id.item_gm_tv_category);
            holder.avatar = (ImageView)convertView.findViewById(R.id.item_gm_iv_avatar);
            holder.nicknameText = (TextView)convertView.findViewById(R.id.item_gm_tv_nickname);
            holder.signatureText = (TextView)convertView.findViewById(R.id.item_gm_tv_signature);
            holder.itemLayout = convertView.findViewById(R.id.item_gm_rl_item);
            holder.firstDivider=convertView.findViewById(R.id.group_member_frist_view);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder)convertView.getTag();
        }
        
        // Only the first row shows the top divider. Both branches set visibility because views are
        // recycled.
        if(position==0){
        	 holder.firstDivider.setVisibility(View.VISIBLE);
        	}else{
        	 holder.firstDivider.setVisibility(View.GONE);
        	}
        
        // In categorized mode the list is expected to be ordered creator, admins, members. Row 0
        // is always labelled creator.
        if (categorized)
        {
          	// For example, roles 0,1,1,2 give creator on row 0, admin on row 1 and member on row
          	// 3. Roles 0,2,2 give creator on row 0 and member on row 1 only.
          	if (position == 0)
            {  
            	holder.categoryLayout.setVisibility(View.VISIBLE);
            	holder.categoryText.setText("创建者");                  
            }else if (position == 1)
            {
            	// A row 1 whose role is "0" gets no header.
            	if(members.get(position).getRole().equals("1"))
                {
            		holder.categoryLayout.setVisibility(View.VISIBLE);
                	holder.categoryText.setText("管理员");   
                }else if(members.get(position).getRole().equals("2"))
                {
                	holder.categoryLayout.setVisibility(View.VISIBLE);
                	holder.categoryText.setText("群成员");   
                }else
                {
                    holder.categoryLayout.setVisibility(View.GONE);
                }
            } else if(members.get(position).getRole().equals("2") && members.get(position-1).getRole().equals("1"))
            {
                // This fires only at an admin-to-member boundary. A creator followed directly by
                // members gets its member header from the row 1 case instead.
                holder.categoryLayout.setVisibility(View.VISIBLE);
            	holder.categoryText.setText("群成员");   
             }else
             {
                  holder.categoryLayout.setVisibility(View.GONE);
             }    
        }    else 
        {
    		// Row 0 is labelled by its own role, and firstRole records which section the list
    		// starts in.
    		if (position == 0 && members.get(position).getRole().equals("0"))
            {  
            	holder.categoryLayout.setVisibility(View.VISIBLE);
            	holder.categoryText.setText("创建者");                  
            	// A row 0 role outside "0" to "2" sets no header, leaves categoryLayout as the
            	// recycled view had it, and leaves firstRole unchanged.
            	firstRole = 0;
            }else if(position == 0 && members.get(position).getRole().equals("1"))
            {            	
                holder.categoryLayout.setVisibility(View.VISIBLE);
            	holder.categoryText.setText("管理员");         
            	firstRole = 1;
             }else if(position == 0 && members.get(position).getRole().equals("2"))
             {            	
            	holder.categoryLayout.setVisibility(View.VISIBLE);
             	holder.categoryText.setText("群成员");         
            	firstRole = 2;             	
             }
            
    		// For example, roles 0,1,2,2 set secondRole to 0 at row 1, so row 2 shows the member
    		// header and row 3 hides it.
    		if(firstRole == 0 && position!=0){                   
    			if (position == 1)
                {
                	// If row 1 has another role, such as a second "0", secondRole keeps its
                	// earlier value and the header is left as it was.
                	if(members.get(position).getRole().equals("1"))
                    {
                		holder.categoryLayout.setVisibility(View.VISIBLE);
                    	holder.categoryText.setText("管理员");         
                    	secondRole = 0;
                    }else if(members.get(position).getRole().equals("2")){
                    	holder.categoryLayout.setVisibility(View.VISIBLE);
                    	holder.categoryText.setText("群成员");   
                    	secondRole = 1;  
                    }
                }
    			// secondRole 0 means admins follow the creator, so the member header goes at the
    			// admin-to-member boundary.
    			if (position != 0 && position != 1 && secondRole == 0)
                {
                	 if (position != 0 && members.get(position).getRole().equals("2") && members.get(position - 1).getRole().equals("1"))
                     {
                		 holder.categoryLayout.setVisibility(View.VISIBLE);
                     	holder.categoryText.setText("群成员"); 
                     }else
                     { 
                          holder.categoryLayout.setVisibility(View.GONE);
                     }       
                }
                
    			// secondRole 1 means members directly follow the creator, so later rows get no
    			// header.
    			if (position != 0 && position != 1 && secondRole == 1)
                {
                	 holder.categoryLayout.setVisibility(View.GONE);       
                }    
    		}
    		
    		// For example, roles 1,1,2 give admin on row 0, no header on row 1 and member on row
    		// 2.
    		if(firstRole == 1 && position!=0){           
		        if (position != 0 && members.get(position).getRole().equals("2") && members.get(position - 1).getRole().equals("1"))
                {
           		 holder.categoryLayout.setVisibility(View.VISIBLE);
           		 holder.categoryText.setText("群成员"); 
                }else
                { 
                     holder.categoryLayout.setVisibility(View.GONE);
                }               
    		}
    		
    		// When the list starts with members, only row 0 has a header.
    		if(firstRole == 2 && position!=0){              
    	         holder.categoryLayout.setVisibility(View.GONE);               
    		}
        }
       
      
        imageLoader.displayImage(member.getAvatarUrl(), holder.avatar, displayOptions, imageListener);
        holder.nicknameText.setText(member.getNickname());
       
        // equals on getRole here also needs a non-null role, while the admin check uses the form
        // that tolerates null.
        if (member.getRole().equals("0"))
        {
            holder.nicknameText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.item_gm_iv_owner, 0);
        }else if ("1".equals(member.getRole()))
        {
            holder.nicknameText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.item_gm_iv_admin, 0);
        }else
        {
            // Icons are cleared for other roles so a recycled row doesn't keep an owner or admin
            // icon.
            holder.nicknameText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }

        // Both branches set visibility, so a recycled row that showed a signature hides it when
        // the new member has none.
        if (member.getSignature() != null && !TextUtils.isEmpty(member.getSignature()))
        {
            holder.signatureText.setText(member.getSignature());
            holder.signatureText.setVisibility(View.VISIBLE);
        }else{
            holder.signatureText.setVisibility(View.GONE);
        }

        // Set on every bind, replacing any click listener left by a recycled view.
        holder.itemLayout.setOnClickListener(new MemberClickListener(this, member));

        // The listener is only set, never removed, so a recycled view can keep a long-click
        // listener from an earlier bind.
        if(currentRole.equals("0")||canManage
       		 || currentRole.equals("1")){  	 
	         // Viewers with role "0" or "1", or with canManage, qualify. Any other viewer gets no
	         // long-click from this bind.
	         holder.itemLayout.setOnLongClickListener(new MemberLongClickListener(this, member));	
        }
       
        return convertView;
    }

    /**
     * Declared after getView but still a field initializer, so it is assigned before the
     * constructor body runs and is never null in getView.
     */
    protected ImageLoadingListener imageListener = new DisplayedImageListener();

	
}
