/*
 * Edits a goods detail as a vertical mix of text and image blocks, and returns it as an HTML
 * string. initEvent splits the incoming "html" extra at each img tag and rebuilds the
 * RichTextEditor's blocks in order. The done button walks the editor's segments back into HTML and
 * finishes with RESULT_OK. Adding pictures goes through PhotoPickActivity (request 1002), optional
 * compression and an upload, and the returned URL is inserted at the cursor. Back, from the button
 * or the key, finishes with RESULT_CANCELED.
 */
package com.velriro.lxq.manager.module.goodsmanage;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.velriro.lxq.manager.R;
import com.velriro.lxq.manager.base.AbsAppCompatActivity;
import com.velriro.lxq.manager.base.AccountHelper;
import com.velriro.lxq.manager.bean.ResponseRoot;
import com.velriro.lxq.manager.bean.UploadPicBean;
import com.velriro.lxq.manager.exteranal.photomultiselect.ImageInfo;
import com.velriro.lxq.manager.exteranal.photomultiselect.PhotoPickActivity;
import com.velriro.lxq.manager.okhttp.OkHttpUtils;
import com.velriro.lxq.manager.utils.FileUtils;
import com.velriro.lxq.manager.utils.JsonUtils;
import com.velriro.lxq.manager.utils.Logger;
import com.velriro.lxq.manager.utils.imagecompress.ImageCompressor;
import com.velriro.lxq.manager.widget.CustomToast;
import com.velriro.lxq.manager.widget.richtexteditor.HtmlUtils;
import com.velriro.lxq.manager.widget.richtexteditor.RichTextEditor;
import com.squareup.okhttp.Request;

import java.io.File;
import java.net.URI;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class GoodsRichTextEditorActivity extends AbsAppCompatActivity {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.line)
    View line;
    @BindView(R.id.rich_text_editor)
    RichTextEditor richTextEditor;
    @BindView(R.id.tv_add_pic)
    TextView tvAddPic;

    /**
     * Holds the HTML passed in by the caller; only read in initEvent, where it drives the initial
     * editor layout.
     */
    private String html = "";

    @Override
    public int getLayoutId() {
        return R.layout.goods_manage_activity_goods_rich_text_editor;
    }

    @Override
    public void initView() {

    }

    @Override
    public void initData() {
        // Binding must happen before tvTitle and tvRight are touched below and before initEvent
        // uses richTextEditor.
        ButterKnife.bind(this);
        tvTitle.setText(R.string.goods_manage_goods_rich_text);
        tvRight.setText(R.string.done);
    }

    @Override
    public void initListener() {

    }

    @Override
    public void initEvent() {
        html = getIntent().getStringExtra("html");
        if (!TextUtils.isEmpty(html)) {
            // The editor's existing children are removed so the rebuilt blocks start from an empty
            // container; with no incoming HTML the default layout is left as is.
            richTextEditor.container.removeAllViews();
            // 按图片标签拆分内容
            List<String> textList = new ArrayList<>();
            // Non-greedy match of one img tag with a double-quoted src. The loop keeps the text
            // between tags as its own piece, so "ab<img src="x"/>cd" yields "ab", the whole tag,
            // and "cd"; back-to-back tags yield no empty piece between them.
            Matcher matcher = Pattern.compile("<img.*?src=\\\"(.*?)\\\".*?>").matcher(html);
            int lastEnd = 0;
            while (matcher.find()) {
                if (matcher.start() > lastEnd) {
                    textList.add(html.substring(lastEnd, matcher.start()));
                }
                textList.add(html.substring(matcher.start(), matcher.end()));
                lastEnd = matcher.end();
            }
            // Adds the text after the last tag, or the whole string when no tag matched.
            if (lastEnd != html.length()) {
                textList.add(html.substring(lastEnd, html.length()));
            }
            for (int i = 0; i < textList.size(); i++) {
                String text = textList.get(i);
                // A piece counts as an image if it contains both "<img" and "src=", so a text
                // piece holding those words literally would also take this branch.
                if (text.contains("<img") && text.contains("src=")) {
                    // HtmlUtils pulls the src value out of the tag, and it is appended as an image
                    // block after the current last child.
                    String imagePath = HtmlUtils.extractImagePath(text);
                    // 插入图片
                    richTextEditor.addImage(richTextEditor.getLastIndex(), imagePath);
                    // When the HTML ends on an image, an empty text block is appended so there is
                    // still somewhere after it to type.
                    if (i == textList.size() - 1) {
                        richTextEditor.addText(richTextEditor.getLastIndex(), "");
                    }
                } else {
                    richTextEditor.addText(richTextEditor.getLastIndex(), text);
                }
            }
        }
    }

    @OnClick({R.id.iv_back, R.id.tv_right, R.id.tv_add_pic, R.id.rl_content})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_content:
                // Tapping the content area forces the soft keyboard open. If no view has focus, a
                // new focusable View is created and asked for focus so showSoftInput has a target.
                InputMethodManager imm = ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE));
                if (imm != null) {
                    View view1 = this.getCurrentFocus();
                    if (view1 == null) {
                        view1 = new View(this);
                        view1.setFocusable(true);
                        view1.setFocusableInTouchMode(true);
                        view1.requestFocus();
                    }
                    imm.showSoftInput(view1, InputMethodManager.SHOW_FORCED);
                }
                break;
            case R.id.tv_right:
                //保存
                List<RichTextEditor.Segment> segments = richTextEditor.getContents();
                // Segments are joined in editor order. A segment with text is written as is, with
                // no escaping. Otherwise a segment with an image path becomes a self-closing img
                // tag, and one with neither adds nothing. For example, text "ab", image "u" and
                // text "" give ab<img src="u"/>.
                StringBuffer sb = new StringBuffer();
                for (RichTextEditor.Segment bean : segments) {
                    if (bean.text != null)
                        sb.append(bean.text);
                    else if (bean.imagePath != null) {
                        sb.append("<img src=\"").append(bean.imagePath).append("\"/>");
                    }
                }
                String html = sb.toString();
                Intent intent = new Intent();
                // The result goes out under "goodsDetailHtml", a different key from the "html"
                // extra read on entry.
                intent.putExtra("goodsDetailHtml", html);
                setResult(Activity.RESULT_OK, intent);
                finish();
                break;
            case R.id.iv_back:
                cancel();
                break;
            case R.id.tv_add_pic:
                // 插入商品图片
                Intent intent1 = new Intent(this, PhotoPickActivity.class);
                // The picker is capped at 6 images per pick, and 1002 is the request code
                // onActivityResult checks for.
                intent1.putExtra("EXTRA_MAX", 6);
                startActivityForResult(intent1, 1002);
                break;
            default:
                break;
        }
    }

    /**
     * Uploads one local file as the multipart field "file", with type "goodsdetail" and the
     * current shop id. On result code 1 it inserts the returned picture at the cursor of the
     * editor's current text block. Every callback path dismisses the loading dialog shown in
     * onActivityResult. Failures only show a message and leave the editor unchanged.
     */
    private void uploadImage(String path) {
        List<OkHttpUtils.Param> paramsList = new ArrayList<>();
        OkHttpUtils.Param type = new OkHttpUtils.Param("type", "goodsdetail");
        paramsList.add(type);
        AccountHelper.getInstance();
        // The shop id is turned into text by string concatenation before being sent as a form
        // parameter.
        String shopId = AccountHelper.getShopId(this) + "";
        OkHttpUtils.Param shopIdParam = new OkHttpUtils.Param("shopId", shopId);
        paramsList.add(shopIdParam);
        OkHttpUtils.upLoadFile("https://api.shop.example/v1/uploadimg/upload-pic-util?", "file", new File(path), paramsList, new OkHttpUtils.ResultCallback() {
            @Override
            public void onError(Request request, Exception e) {
                dismissDialog();
                showError(getResources().getString(R.string.upload_pic_error));
            }

            @Override
            public void onResponse(Object object) {
                dismissDialog();
                try {
                    ResponseRoot response = (ResponseRoot) object;
                    if (response != null) {
                        if (response.getResultCode() == 1) {
                            UploadPicBean uploadPicBean = JsonUtils.fromJson(response.getResultObj(), UploadPicBean.class);
                            if (uploadPicBean != null) {
                                // picPath is relative, so the image URL stored in the editor is
                                // built by prefixing the picture host.
                                String imageUrl = uploadPicBean.getPicPath();
                                // 在光标处插入图片
                                String imagePath = "http://pic.shop.example/" + imageUrl;
                                String content = richTextEditor.currentEditText.getText().toString();
                                int cursorIndex = richTextEditor.currentEditText.getSelectionStart();
                                // Both halves are trimmed, so whitespace-only text on one side of
                                // the cursor counts as empty, and the whitespace around the cut is
                                // dropped.
                                String textBefore = content.substring(0, cursorIndex).trim();
                                String textAfter = content.substring(cursorIndex).trim();
                                int editIndex = richTextEditor.container.indexOfChild(richTextEditor.currentEditText);
                                // There are four cases, decided by where the cursor sits. In the
                                // split case the inserts all target editIndex + 1 and are issued
                                // in reverse: textAfter, then an empty block, then the image. With
                                // each insert landing at that index, this leaves the current block
                                // (now textBefore), the image, an empty block, then textAfter. In
                                // every case the keyboard is hidden afterwards.
                                if (content.length() == 0) {
                                    richTextEditor.addText(editIndex + 1, "");
                                    richTextEditor.addImage(editIndex + 1, imagePath);
                                } else if (textBefore.length() == 0) {
                                    // When the cursor is at the start of non-empty text, the image
                                    // goes in front of the current block, followed by an empty
                                    // text block.
                                    richTextEditor.addImage(editIndex, imagePath);
                                    richTextEditor.addText(editIndex + 1, "");
                                } else if (textAfter.length() == 0) {
                                    richTextEditor.addText(editIndex + 1, "");
                                    richTextEditor.addImage(editIndex + 1, imagePath);
                                } else {
                                    richTextEditor.currentEditText.setText(textBefore);
                                    richTextEditor.addText(editIndex + 1, textAfter);
                                    richTextEditor.addText(editIndex + 1, "");
                                    richTextEditor.addImage(editIndex + 1, imagePath);
                                }
                                ((InputMethodManager) richTextEditor.getContext().getSystemService(INPUT_METHOD_SERVICE))
                                        .hideSoftInputFromWindow(richTextEditor.currentEditText.getWindowToken(), 0);
                            }
                        } else {
                            // A result code other than 1 shows the server's own message.
                            showError(response.getResultMsg());
                        }
                    }
                } catch (Exception e) {
                    // Any exception while reading the response, such as a failed cast, falls back
                    // to the generic upload error.
                    showError(getResources().getString(R.string.upload_pic_error));
                    e.printStackTrace();
                }
            }

            @Override
            public void onParseError(String response, int requestId) {
                super.onParseError(response, requestId);
                dismissDialog();
                showError(getResources().getString(R.string.upload_pic_error));
            }
        }, ResponseRoot.class, this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results for request 1002 with a non-null intent are handled. The picker returns a
        // serializable list of ImageInfo under "data".
        if (requestCode == 1002 && resultCode == RESULT_OK && data != null) {
            //获取选择器返回的数据
            @SuppressWarnings("unchecked")
            List<ImageInfo> list = ((List<ImageInfo>) data.getSerializableExtra("data"));
            if (list != null && !list.isEmpty()) {
                for (ImageInfo imageInfo : list) {
                    Uri originalUri = Uri.parse(imageInfo.path);
                    String uripath = originalUri.getPath();
                    // The loading dialog is shown once per picked image, and each image's upload
                    // or compression callback dismisses it.
                    showLoading("图片上传中......");
                    // Files under 600.0, in whatever unit FileUtils.getFileSize reports, are
                    // uploaded directly. Larger files are compressed first with quality 3, and the
                    // compressed file is uploaded instead.
                    if (FileUtils.getFileSize(uripath) < 600.0) {
                        uploadImage(uripath);
                    } else {
                        // 压缩图片
                        ImageCompressor ic = ImageCompressor.with(context).load(uripath);
                        ic.quality = 3;
                        ic.compressListener = new ImageCompressor.CompressListener() {
                            @Override
                            public void onSuccess(File file) {
                                // A null file means compression produced nothing, so the dialog is
                                // closed and the user is asked to pick another image.
                                if (file == null) {
                                    dismissDialog();
                                    CustomToast.show(GoodsRichTextEditorActivity.this.context, "图片不存在，请选择其他图片");
                                } else {
                                    URI uri = file.toURI();
                                    uploadImage(uri.getPath());
                                }
                            }

                            @Override
                            public void onError() {
                                dismissDialog();
                                // showError is posted through runOnUiThread so it reaches the UI
                                // thread wherever the compressor calls back from.
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        showError("图片处理出错，请重新上传！");
                                    }
                                });
                                Logger.getInstance().error("------压缩图片失败------");
                            }
                        };
                        ic.compress();
                    }
                }

            }
        }
    }

    /**
     * Shared by the back button and the back key, so the caller receives no HTML on either path.
     */
    private void cancel() {
        setResult(Activity.RESULT_CANCELED);
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // Only ACTION_DOWN of the back key cancels and consumes the event; other keys and
                // actions get the default handling.
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    cancel();
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onKeyDown(keyCode, event);
    }
}
