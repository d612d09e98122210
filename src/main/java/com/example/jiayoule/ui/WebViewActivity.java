/*
 * Help page: sets the header from the "title" extra and loads the "url" extra into a WebView that
 * keeps navigation inside itself and runs scripts. The back text finishes the screen.
 */
package com.example.jiayoule.ui;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.example.jiayoule.R;
import com.example.jiayoule.base.BaseActivity;

/**
 * Help page in a web view, started by JiayouleApi.showWebWiew with the extras "url" and "title".
 */
public class WebViewActivity extends BaseActivity implements View.OnClickListener {

    TextView tv_back;
    TextView tv_title;
    WebView web_view;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        initView();
        initData();
    }

    @Override
    public void initView() {
        tv_back = (TextView) findViewById(R.id.tv_back);
        tv_title = (TextView) findViewById(R.id.tv_title);
        web_view = (WebView) findViewById(R.id.web_view);
    }

    @Override
    public void initData() {
        tv_back.setOnClickListener(this);
        // With no "title" extra, the header shows empty text.
        tv_title.setText(getIntent().getStringExtra("title"));
        // Links open inside this view instead of handing off to a browser.
        web_view.setWebViewClient(new WebViewClient());
        // Scripts on the loaded pages run in the view.
        web_view.getSettings().setJavaScriptEnabled(true);
        // The page client is set before the first load, so the first page's links already stay in
        // this view.
        web_view.loadUrl(getIntent().getStringExtra("url"));
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_back:
                finish();
                break;
        }
    }
}
