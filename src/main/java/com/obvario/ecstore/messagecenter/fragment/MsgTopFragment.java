/*
 * Shows the message center header by filling a headview with the JSON from the message list
 * request. It reloads that data when the fragment is shown again or when a clear-messages event
 * arrives. onCreateView inflates the view, assigns the header, starts the first load and registers
 * with EventBus. onDestroyView unregisters, so events arrive only while the view exists. A help
 * icon opens a web page in AppWebFragment.
 */
package com.obvario.ecstore.messagecenter.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.obvario.ecstore.R;
import com.obvario.ecstore.base.App;
import com.obvario.ecstore.http.HttpJsonAsyncTask;
import com.obvario.ecstore.messagecenter.api.GetMessageTask;
import com.obvario.ecstore.messagecenter.event.ClsMsgEvent;
import com.obvario.ecstore.messagecenter.widget.headview;
import com.obvario.ecstore.web.fragment.AppWebFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class MsgTopFragment extends Fragment implements View.OnClickListener {
    private headview all_title;
    private boolean isShow = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = View.inflate(getActivity(), R.layout.msg_centper_top_fragment,null);
        all_title = (headview) view.findViewById(R.id.all_title);
        view.findViewById(R.id.ic_helper).setOnClickListener(this);
        initData();
        // Registration comes after the header is assigned and is paired with the unregister in
        // onDestroyView, so each created view registers once.
        EventBus.getDefault().register(this);
        return view;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Reloads only on the transition to visible, as when a show transaction reveals the
        // fragment, not when it is hidden.
        if (!hidden){
            isShow = true;
            initData();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onClsMsgEvent(ClsMsgEvent clsMsgEvent){
        // Reloads only for the CLS_SMG type and only while the global App.clsMsg flag is true.
        // ThreadMode.MAIN delivers the event on the main thread, where initData's result updates
        // the header view.
        if (clsMsgEvent.getType()==ClsMsgEvent.CLS_SMG&& App.clsMsg){
            initData();
        }
    }


    private void initData() {
        // Each call builds and starts a new request. The reply is written straight into all_title,
        // which onCreateView assigns before its first call here.
        GetMessageTask task = new GetMessageTask(getActivity()) {
            @Override
            public void onSuccess(HttpJsonAsyncTask caller, JSONObject result) {
                all_title.setDate(result);
                isShow = false;
            }
        };
        // A loading dialog appears for every request, including reloads triggered by events or by
        // the fragment being shown again.
        task.setShouldShowLoadingDialog(true);
        task.start();
    }


    @Override
    public void onClick(View v) {
        // Only the help icon is handled; clicks on any other view do nothing.
        if (v.getId() == R.id.ic_helper) {
            AppWebFragment.open(getActivity(),"http://downt.ntalker.com/t2d/chat.php?v=2016.12.08&baseuri=http://dl.ntalker.com/js/b2b/&mobile=1&iframechat=0&header=1&siteid=YOUR_SITE_ID&rnd=%@&sellerid=YOUR_SITE_ID&settingid=YOUR_SETTING_ID");
        }

    }
}
