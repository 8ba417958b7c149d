/*
 * Shows a full-image gift popup that tapping outside does not close. createDialog inflates the
 * layout, shows the dialog and then binds both views: the image forwards taps to an optional
 * ConfirmClickListener, and the close button dismisses the dialog. Each createDialog call
 * re-inflates the content and binds the listeners again.
 */
package com.galnevel.velrivia.newusergiftlib;

import android.app.Dialog;
import android.content.Context;
import android.widget.ImageView;

/**
 * 礼包弹窗
 */
public class GiftDialog extends Dialog {

    /**
     * Read when the image is tapped, not when createDialog runs, so a listener set after
     * createDialog still takes effect.
     */
    private  ConfirmClickListener mConfirmClickListener;
    /**
     * Assigned only inside createDialog, so setDialogImage needs createDialog to have run first.
     */
    private  ImageView ivDialogImage;

    public GiftDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * 创建dialog
     * @param drawableResId 资源id
     */
    public  void createDialog( int drawableResId) {
        this.setContentView(R.layout.gift_dialog);
        this.setCanceledOnTouchOutside(false);//点击Dialog 外部不关闭
        show();
        ivDialogImage = findViewById(R.id.iv_gift_dialog_image);
        ivDialogImage.setImageResource(drawableResId);
        ivDialogImage.setOnClickListener(v -> {
            if(null != mConfirmClickListener) mConfirmClickListener.onConfirmClick();
        });
        ImageView ivDialogCloseButton = findViewById(R.id.iv_gift_dialog_close_button);
        ivDialogCloseButton.setOnClickListener(v->dismiss());
    }

    /**
     * 设置dialog的图片
     * @param resId id
     */
     public void setDialogImage(int resId){
        ivDialogImage.setImageResource(resId);
     }

    /**
     * 点击监听
     */
    public interface ConfirmClickListener{
        void onConfirmClick();
    }

    /**
     * 设置监听
     * @param listener 监听
     */
    public void setConfirmClickListener(ConfirmClickListener listener){
        this.mConfirmClickListener = listener;
    }

}
