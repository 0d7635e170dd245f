/*
 * Provides a dialog preference whose bound row carries a toolbar with a back button and a title,
 * each given its own click handler. The back handler comes from setBackClickListener, and the
 * title gets a TitleClickListener. The dialog shows the text set through setMessage, with a
 * negative button that does nothing and a positive button handled by CopyMessageListener. Both
 * setters only store fields that are read later: the listener when the row is bound, and the
 * message when the dialog is built.
 */
package com.teldalin.vulcan.ui.debug;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Build;
import android.preference.DialogPreference;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.teldalin.vulcan.R;

////////////////////////////////////////////////////////////////////////////////
//DialogPreference Control; 
////////////////////////////////////////////////////////////////////////////////
public class MyPreference extends DialogPreference  {  
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)  
    public MyPreference(Context context)  
    {  
        super(context);  
    }  
      
    public MyPreference(Context context, AttributeSet attrs)  
    {  
        super(context, attrs);  
    }  
      
    public MyPreference(Context context, AttributeSet attrs, int defStyle) 
    {  
        super(context, attrs, defStyle);  
    }  
    
    /**
     * The constructor form with defStyleRes exists on DialogPreference only from API 21, which
     * matches the Lollipop target.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP) 
    public MyPreference(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {  
        super(context, attrs, defStyleAttr, defStyleRes);  
    }  
      
    /**
     * Stays null until setMessage is called; the dialog builder reads it each time the dialog
     * opens.
     */
    String message;  
    
    private TextView titleView = null;
    /**
     * Read only in onBindView, so a listener set after binding takes effect only when the row is
     * bound again.
     */
    View.OnClickListener backClickListener = null;
    
    @Override  
    protected void onBindView(View view)  
    {
        super.onBindView(view);  
        // Clears any click listener on the row itself, so that only the back button and the title
        // carry handlers.
        view.setOnClickListener(null);
        // The row layout must contain tool_bar_back and tool_bar_title; if either is missing,
        // findViewById returns null and the setOnClickListener call throws.
        view.findViewById(R.id.tool_bar_back).setOnClickListener(backClickListener);
        titleView = (TextView) view.findViewById(R.id.tool_bar_title);
        titleView.setOnClickListener(new TitleClickListener(this));
    }  
      
    @Override  
    protected void onPrepareDialogBuilder(AlertDialog.Builder builder)  
    {  
        super.onPrepareDialogBuilder(builder);  
        builder.setMessage(this.message);  
        // A null listener makes the negative button simply dismiss the dialog.
        builder.setNegativeButton("返回", null);  
        builder.setPositiveButton("复制", new CopyMessageListener(this));  
    }  
      
    public void setMessage(String msg)  
    {  
        this.message = msg;  
    }

    public void setBackClickListener(View.OnClickListener backClickListener) {
        this.backClickListener = backClickListener;
    }
}
