package com.oblalio.group.slidingmenu;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.oblalio.group.bean.LevelHolder;
import com.oblalio.group.comm.DispatchUrls;
import com.oblalio.im.R;
import com.oblalio.library.callback.StringCallback;
import com.oblalio.library.util.DeviceUtils;
import com.oblalio.library.util.HttpUtils;
import com.oblalio.library.util.PreferenceUtils;
import com.oblalio.library.util.UiHelper;

import org.json.JSONObject;

import java.util.HashMap;

import de.greenrobot.event.EventBus;

/**
 * 抽屉里的"意见反馈"页: 顶栏右键(HomeActionClickListener 发 LevelHolder)提交(40)。
 */
public final class FeedbackFragment extends HomeBaseFragment implements StringCallback {
    EditText feedbackEdit;
    private boolean submitting;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.feedback_fragment_frame, container, false);
        feedbackEdit = (EditText) root.findViewById(R.id.feedback_fragment_edit);
        feedbackEdit.addTextChangedListener(new SearchTextWatcher(this));
        EventBus.getDefault().register(this);
        return root;
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    final void hideKeyboard() {
        if (feedbackEdit != null && getActivity() != null) {
            DeviceUtils.hideSoftInput(getActivity(), feedbackEdit);
        }
    }

    /** 抽屉打开或关闭时收起键盘 */
    final void onMenuToggle() {
        hideKeyboard();
    }

    public void onEvent(LevelHolder event) {
        String text = feedbackEdit.getText().toString();
        if (submitting || TextUtils.isEmpty(text)) {
            return;
        }
        submitting = true;
        hideKeyboard();
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("userid", PreferenceUtils.getString2(getActivity().getApplicationContext(), "user_id"));
        map.put("bug_info", text);
        HttpUtils.postAsync(DispatchUrls.urlFor(DispatchUrls.command40.intValue()), map, this);
    }

    @Override
    public void onResult(String result) {
        submitting = false;
        if (getActivity() == null) {
            return;
        }
        try {
            if ("0".equals(new JSONObject(result).getString("status"))) {
                feedbackEdit.setText("");
                UiHelper.showToast(getActivity(), getString(R.string.feedback_success_title));
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        UiHelper.showToast(getActivity(), getString(R.string.feedback_fail_title));
    }

    @Override
    public void onError() {
        submitting = false;
        if (getActivity() != null) {
            UiHelper.showToast(getActivity(), getString(R.string.feedback_fail_title));
        }
    }
}
