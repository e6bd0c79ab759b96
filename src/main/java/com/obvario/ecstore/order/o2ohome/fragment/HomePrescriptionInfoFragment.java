// The prescription questions of an O2O order with a prescription drug (missing from the first commit;
// written from its caller HomeCheckoutFragment, which starts it for result and reads the answers back
// under "com.obvario.EDIT_PRESCRIPTION_INFO"). The three answers (1 yes, 2 no) and the prescription
// pictures are saved to the checkout with api/checkout/savePresUrl.
package com.obvario.ecstore.order.o2ohome.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.obvario.ecstore.R;
import com.obvario.ecstore.base.fragment.BaseFragment;
import com.obvario.ecstore.base.network.RetrofitClient;
import com.obvario.ecstore.order.o2ohome.model.PrescriptionInfoBean;
import com.obvario.ecstore.utils.ToastUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

/**
 * Fills three yes/no RadioGroups from a PrescriptionInfoBean taken from the arguments and collects
 * the answers back into it. onLazyInitView reads the bean, or creates one, checks the first child
 * of a group for YES or the second for NO, and wires the back and confirm buttons. save requires
 * all three answers, sends them with the picture list through savePrescriptionInfo on an IO
 * thread, and on success hands the updated bean back under EXTRA_PRESCRIPTION_INFO before popping.
 * mInfo and mQuestions are set only in onLazyInitView, so save must not run before it.
 */
public class HomePrescriptionInfoFragment extends BaseFragment {

    public static final String EXTRA_PRESCRIPTION_INFO = "com.obvario.EDIT_PRESCRIPTION_INFO";
    /**
     * Stored in the bean's select fields; 0 stands for no answer.
     */
    static final int YES = 1;
    static final int NO = 2;

    private PrescriptionInfoBean mInfo;
    private RadioGroup[] mQuestions;

    public static HomePrescriptionInfoFragment newInstance(PrescriptionInfoBean info) {
        HomePrescriptionInfoFragment fragment = new HomePrescriptionInfoFragment();
        Bundle args = new Bundle();
        args.putParcelable(EXTRA_PRESCRIPTION_INFO, info);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home_prescription_info;
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        // A missing argument or a null parcelable falls back to a new bean, so later reads and
        // save always have an object to use.
        mInfo = getArguments() != null ? getArguments().getParcelable(EXTRA_PRESCRIPTION_INFO) : null;
        if (mInfo == null) {
            mInfo = new PrescriptionInfoBean();
        }
        mQuestions = new RadioGroup[]{findViewById(R.id.rg_question_1), findViewById(R.id.rg_question_2),
                findViewById(R.id.rg_question_3)};
        // Any value other than YES or NO leaves that group unchecked.
        int[] answers = {mInfo.select1, mInfo.select2, mInfo.select3};
        for (int i = 0; i < mQuestions.length; i++) {
            if (answers[i] == YES) {
                // Relies on the layout putting the yes button first and the no button second in
                // each group.
                mQuestions[i].check(mQuestions[i].getChildAt(0).getId());
            } else if (answers[i] == NO) {
                mQuestions[i].check(mQuestions[i].getChildAt(1).getId());
            }
        }
        TextView pictures = findViewById(R.id.tv_pres_urls);
        // The label reflects only whether presUrls is null or empty, not how many pictures there
        // are.
        pictures.setText(mInfo.presUrls == null || mInfo.presUrls.isEmpty() ? "未上传处方" : "已上传处方");
        findViewById(R.id.iv_goback).setOnClickListener(v -> pop());
        findViewById(R.id.btn_confirm).setOnClickListener(v -> save());
    }

    /** The answer of one question: YES, NO or 0 when none was picked. */
    private int answerOf(RadioGroup group) {
        int checked = group.getCheckedRadioButtonId();
        if (checked == View.NO_ID) {
            return 0;
        }
        // Child index 0 maps to YES and any other index maps to NO, so a third button would also
        // count as NO.
        return group.indexOfChild(group.findViewById(checked)) == 0 ? YES : NO;
    }

    private void save() {
        int[] answers = new int[mQuestions.length];
        for (int i = 0; i < answers.length; i++) {
            answers[i] = answerOf(mQuestions[i]);
            // Stops at the first unanswered group, before mInfo is touched or anything is sent.
            if (answers[i] == 0) {
                ToastUtil.alertCenter(getContext(), "请回答全部问诊问题");
                return;
            }
        }
        // mInfo is changed before the request, so after a failure the in-memory bean keeps the new
        // answers even though no result was set.
        mInfo.select1 = answers[0];
        mInfo.select2 = answers[1];
        mInfo.select3 = answers[2];
        Map<String, Object> params = new HashMap<>();
        params.put("platformId", "3");
        // A null picture list is sent as an empty string.
        params.put("presUrls", mInfo.presUrls == null ? "" : mInfo.presUrls);
        params.put("select1", mInfo.select1);
        params.put("select2", mInfo.select2);
        params.put("select3", mInfo.select3);
        RetrofitClient.getInstance().getNewApiService().savePrescriptionInfo(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    // Only a successful result returns the bean; a failure keeps the screen open
                    // so the user can try again.
                    if (result.isSuccessful()) {
                        Bundle bundle = new Bundle();
                        bundle.putParcelable(EXTRA_PRESCRIPTION_INFO, mInfo);
                        // The result is set before pop so that it is in place when the fragment
                        // leaves.
                        setFragmentResult(RESULT_OK, bundle);
                        pop();
                    } else {
                        ToastUtil.alertCenter(getContext(), result.getMessage());
                    }
                }, error -> ToastUtil.alertCenter(getContext(), error.getMessage()));
    }
}
