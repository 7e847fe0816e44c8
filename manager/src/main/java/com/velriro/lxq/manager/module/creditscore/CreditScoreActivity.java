/*
 * Shows the shop's credit score and links to its history and rules. initEvent requests the score,
 * and the callback parses a CreditScoreBean and passes scoreSum to showScore, which animates the
 * RiseNumberTextView from a lower starting number up to the score. The title bar's right button
 * opens CommonWebViewActivity on the rules page, and the history button opens
 * CreditHistoryActivity. initData has to find both views before initListener uses historyButton
 * and before the response reaches showScore through scoreText.
 */
package com.velriro.lxq.manager.module.creditscore;

import android.animation.ValueAnimator;
import android.content.Intent;
import android.view.View;
import android.widget.Button;

import com.velriro.lxq.manager.R;
import com.velriro.lxq.manager.base.AbsAppCompatActivity;
import com.velriro.lxq.manager.base.interfaces.ResponseCallback;
import com.velriro.lxq.manager.bean.ResponseRoot;
import com.velriro.lxq.manager.exteranal.titlebar.TitleBar;
import com.velriro.lxq.manager.module.webview.CommonWebViewActivity;
import com.velriro.lxq.manager.okhttp.OkHttpUtils;
import com.velriro.lxq.manager.utils.JsonUtils;
import com.velriro.lxq.manager.widget.RiseNumberTextView;
import com.velriro.lxq.manager.widget.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 信用分
 */
public class CreditScoreActivity extends AbsAppCompatActivity implements View.OnClickListener {
    /**
     * 信用历史按钮
     */
    private Button historyButton;

    private RiseNumberTextView scoreText;

    private ResponseCallback callback = new ResponseCallback() {
        @Override
        public final void onSuccess(Object data, int requestCode) {
            super.onSuccess(data, requestCode);
            if (data != null) {
                ResponseRoot root = (ResponseRoot) data;
                // Only result code 1 is parsed; any other code shows the server's message as a
                // toast, and a bean that fails to parse leaves the view unchanged.
                if (root.getResultCode() == 1) {
                    CreditScoreBean bean = JsonUtils.parseObject(root.getResultObj(), CreditScoreBean.class);
                    if (bean != null) {
                        int score = bean.getScoreSum();
                        showScore(score);
                    }
                } else {
                    ToastUtils.show(CreditScoreActivity.this, root.getResultMsg());
                }
            }
        }
    };

    /**
     * Counts the score view up to the given value, starting a little below it.
     */
    private void showScore(int score) {
        RiseNumberTextView view = scoreText;
        view.number = score;
        view.numberType = 1;
        // Scores above 1000 start one power of ten below, with the exponent taken from
        // RiseNumberTextView.digitCount(score) minus 2; smaller scores start at half.
        if (score > 1000) {
            view.fromNumber = (float) score - (float) Math.pow(10.0, RiseNumberTextView.digitCount(score) - 2);
        } else {
            // Integer division runs before the value is stored in the float, so 601 starts at 300,
            // not 300.5.
            view.fromNumber = score / 2;
        }
        // The animators below read view.duration after this call.
        scoreText.setDuration(500L);
        // only start when no animation is already running
        if (view.playState != 1) {
            // Set before the animator starts, so a second call while this one is marked running
            // returns without building another animator.
            view.playState = 1;
            // numberType was set to 1 above, so this call always builds the int animator, running
            // from (int) fromNumber to the score.
            if (view.numberType == 1) {
                ValueAnimator animator = ValueAnimator.ofInt((int) view.fromNumber, (int) view.number);
                animator.setDuration(view.duration);
                animator.addUpdateListener(new RiseNumberTextView.IntUpdateListener(view));
                animator.start();
            } else {
                ValueAnimator animator = ValueAnimator.ofFloat(view.fromNumber, view.number);
                animator.setDuration(view.duration);
                animator.addUpdateListener(new RiseNumberTextView.FloatUpdateListener(view));
                animator.start();
            }
        }
    }

    @Override
    public final int getLayoutId() {
        return R.layout.activity_credit_score;
    }

    @Override
    public final void initView() {
        externalHelper = new TitleBar(this, "信用分", "");
        externalHelper.showRightButton();
        externalHelper.setRightIcon(R.drawable.credit_help, 0);
        externalHelper.getRightButton().setBackgroundResource(R.drawable.bar_color_sel);
        externalHelper.getLeftButton().setBackgroundResource(R.drawable.bar_color_sel);

        externalHelper.getRightButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                // The page address travels in the extra keyed "params-url", the key
                // CommonWebViewActivity is started with here.
                startActivity(new Intent(context, CommonWebViewActivity.class)
                        .putExtra("params-url", "http://m.merchant.example//app/credit-rule.html"));
            }
        });
    }

    @Override
    public final void initData() {
        // Both views are looked up here; initListener dereferences historyButton and showScore
        // dereferences scoreText, so this has to run before either.
        historyButton = (Button) findViewById(R.id.btn_history);
        scoreText = (RiseNumberTextView) findViewById(R.id.riseNumber);
    }

    @Override
    public final void initListener() {
        historyButton.setOnClickListener(this);
    }

    @Override
    public final void initEvent() {
        List<OkHttpUtils.Param> params = new ArrayList<>();
        // The score request sends an empty parameter list, so only the URL selects what is
        // fetched.
        getModel("https://shopapi.merchant.example/v1/credit/get-shop-credit-score?", params, ResponseRoot.class, callback, this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Only the history button is handled; clicks from any other view fall through the
            // switch with no action.
            case R.id.btn_history:
                openActivity(CreditHistoryActivity.class);
                break;
        }
    }
}
