/*
 * Edits a goods description as plain text and returns it as HTML paragraphs. initData loads the
 * incoming "html" extra as plain text. The done button splits the text into lines, drops blank
 * ones, HTML-escapes each trimmed line, wraps it in p tags and returns the result under
 * "goodsDetailHtml" with RESULT_OK.
 */
package com.velriro.lxq.manager.cash.module.main.goodsmanage;

import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.velriro.lxq.manager.cash.R;
import com.velriro.lxq.manager.cash.base.BaseActivity;

/**
 * 商品详情编辑：传入"html"，完成时每段包成&lt;p&gt;放在"goodsDetailHtml"中返回
 */
public class GoodsRichEditorActivity extends BaseActivity {
    private EditText edtDetail;

    @Override
    public int getContextResourceId() {
        return R.layout.goods_manage_activity_rich_editor;
    }

    @Override
    public void initView() {
        setTitle(R.string.goods_manage_goods_detail);
        setRightTitle(R.string.done);
        edtDetail = findViewById(R.id.edt_detail);
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.tv_right).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StringBuilder html = new StringBuilder();
                // For example, the text "a", a blank line and " b<c" becomes
                // "<p>a</p><p>b&lt;c</p>". An empty field returns an empty string.
                for (String line : edtDetail.getText().toString().trim().split("\n")) {
                    if (!TextUtils.isEmpty(line.trim())) {
                        html.append("<p>").append(TextUtils.htmlEncode(line.trim())).append("</p>");
                    }
                }
                setResult(RESULT_OK, new Intent().putExtra("goodsDetailHtml", html.toString()));
                finish();
            }
        });
    }

    @Override
    public void initData() {
        String html = getIntent().getStringExtra("html");
        if (!TextUtils.isEmpty(html)) {
            // Html.fromHtml strips the markup, so the field shows readable text rather than tags.
            // A missing or empty extra leaves the field blank.
            edtDetail.setText(Html.fromHtml(html).toString().trim());
        }
    }
}
