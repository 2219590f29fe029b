package com.prilanor.dev.activitys;

/**
 * 积分商城、提现规则等网页：extras title、url，同 WebContentActivity
 */
public class WithdrawRuleActivity extends WebContentActivity {
}
