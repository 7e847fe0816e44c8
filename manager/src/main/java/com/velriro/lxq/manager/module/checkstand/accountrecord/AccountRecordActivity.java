package com.velriro.lxq.manager.module.checkstand.accountrecord;

import android.content.Intent;
import android.view.View;

import com.velriro.lxq.manager.R;
import com.velriro.lxq.manager.base.AbsAppCompatActivity;
import com.velriro.lxq.manager.exteranal.titlebar.TitleBar;
import com.velriro.lxq.manager.module.channel.activity.BankCardActivity;

/**
 * Shell that hosts AccountRecordsFragment in R.id.frame. The right title button opens
 * BankCardActivity.
 */
public class AccountRecordActivity extends AbsAppCompatActivity{
	@Override
	public final int getLayoutId(){
		return R.layout.activity_account;
	}
	
	@Override
	public final void initView(){
		externalHelper = new TitleBar(this, "到账记录", "银行卡");
		externalHelper.getRightView().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(context, BankCardActivity.class));
			}
		});
	}
	
	@Override
	public final void initData(){
		// The fragment is added into R.id.frame, not swapped in with replace, and only when the
		// frame holds none yet, so a restored one is kept.
		if (getSupportFragmentManager().findFragmentById(R.id.frame) == null) {
			getSupportFragmentManager().beginTransaction().add(R.id.frame, new AccountRecordsFragment()).commit();
		}
	}
	@Override
	public final void initListener(){
		
	}
	@Override
	public final void initEvent(){
	
	}
	
	
}
