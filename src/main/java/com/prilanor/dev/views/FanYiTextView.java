/*
 * TextView that hides its text-selection and insertion handles shortly after each touch ends. On
 * up or cancel, onTouchEvent posts a delayed task and then lets TextView handle the event. The
 * task reaches TextView's hidden Editor by reflection and calls hide on its selection controller
 * and then on its insertion controller.
 */
package com.prilanor.dev.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public  class FanYiTextView  extends TextView{
	public FanYiTextView(Context context) {
		super(context);
	}

	public FanYiTextView(Context context, AttributeSet attrs) {
		super(context,attrs);
	}

	public FanYiTextView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	public FanYiTextView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int action = event.getAction();

		switch (action) {
			case MotionEvent.ACTION_CANCEL:
			case MotionEvent.ACTION_UP:
				// 在一定延时后调用 setSelectHandleDisabled()
				postDelayed( new Runnable() {
					public void run() {
						setSelectHandleDisabled();
					}
				}, 50 );

				break;
		}
		return super.onTouchEvent(event);
	}

	/**
	 *  去除 TextView 的选择锚点
	 *
	 *  主要原理:
	 *    获得 TextView 的 Editor 中的
	 *    SelectionModifierCursorController selectionController 和
	 *    InsertionPointCursorController insertionController
	 *    调用两个 Controller 的 hide() 方法
	 */
	private void setSelectHandleDisabled() {

		Class<?> editorClass = null;
		Class<?> controllerClass = null;

		// One try covers both controllers, so a failure while hiding the selection controller also
		// leaves the insertion controller untouched.
		try {
			// 获得 TextView 的 Editor 对象
			Field fieldEdit = TextView.class.getDeclaredField( "mEditor" );
			fieldEdit.setAccessible( true );
			Object editor = fieldEdit.get( this );
			editorClass = Class.forName( "android.widget.Editor" );

			// 调用Editor 的 SelectionModifierCursorController
			Method method = editorClass.getDeclaredMethod( "getSelectionController" );
			method.setAccessible( true );
			// If mEditor is null, the invoke throws and the catch skips everything; hide is looked
			// up only on the controller's own class, not on its superclasses.
			Object controller = method.invoke( editor );

			// 调用 SelectionModifierCursorController 的 hide 方法
			controllerClass = controller.getClass();
			Method hide = controllerClass.getDeclaredMethod( "hide" );
			hide.invoke( controller );

			// 调用 Editor 的 InsertionPointCursorController
			method = editorClass.getDeclaredMethod( "getInsertionController" );
			method.setAccessible( true );
			controller = method.invoke( editor );

			// 调用 InsertionPointCursorController 的 hide
			controllerClass = controller.getClass();
			hide = controllerClass.getDeclaredMethod( "hide" );
			hide.invoke( controller );

		} catch (Exception e) {
			// 反射失败时忽略
		}
	}
}
