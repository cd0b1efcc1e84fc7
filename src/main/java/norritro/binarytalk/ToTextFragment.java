/*
 * Turns binary digits typed or pasted into an input field into text shown in a scrolling output
 * view. onStart looks up the views and wires listeners through Initialization, then registers a
 * text watcher so every edit starts a BackgroundWorker. The worker blanks the output, parses the
 * input off the UI thread and writes the result back, with a toast when parsing fails. Copy,
 * paste, clear and SMS actions read from or write to the two views. Initialization needs
 * getView(), so it can only run after onCreateView has inflated the layout.
 */
package norritro.binarytalk;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import java.lang.ref.WeakReference;
import java.util.regex.Pattern;

import norritro.binarytalkplusplus.R;

public class ToTextFragment extends Fragment implements View.OnClickListener, View.OnTouchListener
{
	private static final String ARG_POSITION = "position";
	private TextView binView;
	private EditText binText;
	private Button copy, paste, sms;
	private BackgroundWorker m_worker;
	private TextWatcher m_watcher;

	/**
	 * Stores the pager position in the arguments bundle so it survives fragment recreation.
	 */
	public static ToTextFragment newInstance(int position)
	{
		ToTextFragment f = new ToTextFragment();
		Bundle b = new Bundle();
		b.putInt(ARG_POSITION, position);
		f.setArguments(b);
		return f;
	}
	
	@Override
	public void onStart()
	{
		super.onStart();
		Initialization();
		// The watcher of an earlier start is removed first, so each edit starts one conversion.
		this.binText.removeTextChangedListener(m_watcher);
		this.binText.addTextChangedListener(m_watcher = new TextWatcher(){

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {}

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {}

			@Override
			public void afterTextChanged(Editable s) {toText();}				
			});
        this.binText.setMovementMethod(new ScrollingMovementMethod());
        this.binView.setMovementMethod(new ScrollingMovementMethod());
        this.binText.setLongClickable(false);
	}
	
	public void Initialization()
	{
		this.binView = (TextView) this.getView().findViewById(R.id.txtView);
		this.binText = (EditText) this.getView().findViewById(R.id.clearable_edit);
		this.copy = (Button) this.getView().findViewById(R.id.copyButton);
		this.paste = (Button) this.getView().findViewById(R.id.pasteButton);
		this.sms = (Button) this.getView().findViewById(R.id.smsButton);
		
		this.binView.setOnClickListener(this);
		this.copy.setOnClickListener(this);
		this.paste.setOnClickListener(this);
		this.sms.setOnClickListener(this);
		this.binText.setOnTouchListener(this); 
		
		// Bounds are set by hand because setCompoundDrawables draws with the given bounds; onTouch
		// later reads this width to locate the clear icon.
		Drawable x = this.getResources().getDrawable(R.drawable.ic_action_clear);
		x.setBounds(0, 0, x.getIntrinsicWidth(), x.getIntrinsicHeight());
		this.binText.setCompoundDrawables(null, null, x, null);
	}
	
    	@Override
	public boolean onTouch(View v, MotionEvent event)
	 {
		boolean action = false;
		// Only a finger lift counts: a lift whose raw X is at or beyond the field's right edge
		// minus the icon width clears the input and consumes the event, e.g. right 1000 and icon
		// 48 means x ≥ 952.
		if(event.getAction() == MotionEvent.ACTION_UP)
			if (event.getRawX() >= (this.binText.getRight() - this.binText.getCompoundDrawables()[2].getBounds().width())){
				this.clear();
				action = true;
			}
		return action;
	 }
	 
	@Override
	public void onClick(View v)
	{
		// Tapping the output view copies it, the same as the copy button.
		if(v == this.binView ||v == this.copy)
			this.copy();
		else if (v == this.paste)
			this.paste();
		else if (v == this.sms)
			this.sendSMS();
	}
	
	public void toText()
	{
		// A new worker is made for each edit and m_worker keeps only the latest, which is the one
		// clear() can cancel.
		m_worker = new BackgroundWorker(this);
        m_worker.execute(this.binText.getText().toString());
	}
	
	public void copy()
	{
		android.content.ClipboardManager clipboard = (android.content.ClipboardManager) getActivity().
				 getSystemService(Context.CLIPBOARD_SERVICE); 
		// The output text, not the input, goes to the clipboard.
		android.content.ClipData clip = android.content.ClipData.newPlainText("text", this.binView.getText().toString());
		clipboard.setPrimaryClip(clip);
		Toast.makeText(this.getActivity(),getString(R.string.sDescLogosDrawer), Toast.LENGTH_SHORT).show();
	}
	
	public void paste()
	{
		android.content.ClipboardManager clipboard = (android.content.ClipboardManager) getActivity().
				 getSystemService(Context.CLIPBOARD_SERVICE); 
		if (clipboard.hasPrimaryClip()) 
		{
			android.content.ClipData.Item item = clipboard.getPrimaryClip().getItemAt(0);
			// Every character except 0, 1 and space is dropped, e.g. "10a0 1" becomes "100 1";
			// setText then fires the watcher, which converts the result.
			this.binText.setText(Pattern.compile("[^01 ]").matcher(item.coerceToText(getActivity())).replaceAll(""));
		}
	}
	
	public void clear()
	{
		// Before any worker exists the input is left untouched; otherwise setText("") fires the
		// watcher, whose new worker turns the empty input into empty output.
		if(m_worker != null) 
		{
			if(m_worker.getStatus() == AsyncTask.Status.RUNNING)
				m_worker.cancel(true);
			this.binText.setText("");
		}
	}
	
	
	public boolean hasText()
	{
		android.content.ClipboardManager clipboard = (android.content.ClipboardManager) getActivity()
		        .getSystemService(Context.CLIPBOARD_SERVICE);
		
		return clipboard.hasPrimaryClip();
	}
	
	public void sendSMS()
	{
		// Opens the messaging app with the output as the message body; if nothing handles the
		// intent, a toast is shown instead.
		Intent sendIntent = new Intent(Intent.ACTION_VIEW);     
		sendIntent.setType("vnd.android-dir/mms-sms");
		sendIntent.putExtra("sms_body", this.binView.getText().toString());
		try 
		{
			startActivity(sendIntent);
		} catch (android.content.ActivityNotFoundException ex) 
		{
			Toast.makeText(getActivity(), getString(R.string.tab1), 
					Toast.LENGTH_SHORT).show();
		}            
	}
	
	
	@Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
		// fragment is created from  XML layout
        return inflater.inflate(R.layout.totext, null);
    }

	public class BackgroundWorker extends AsyncTask<String,Void,String> 
	{  
		/**
		 * onPreExecute and onPostExecute skip the view update once this reference has been
		 * cleared.
		 */
		private WeakReference<ToTextFragment>  m_fragment = null;
		private boolean m_failed = false;
			
		public BackgroundWorker (ToTextFragment fragment)
		{
			super();
			link(fragment);
		}
		
	    @Override 
	    protected void onPreExecute ()
	    {
	    	if(m_fragment.get() != null)
	    		m_fragment.get().binView.setText("");
	    }
		
	    @Override
	    protected String doInBackground(String... params) 
	    {
	    	try
	    	{
	    		String out = new String();
		    	// With any space, input is read as space-separated codes of any length, e.g.
		    	// "1000001 1000010" gives "AB"; the empty first piece of a leading space is skipped.
		    	if(params[0].contains(" "))
		    	{
		    		String[] splited = params[0].split("\\s+");
		    		for(String s: splited)
		    		{
		    			if(this.isCancelled())
		    				return out;
		    			if(s.isEmpty())
		    				continue;
		    			// parseInt throws NumberFormatException for a code too long for an int; a
		    			// value over 16 bits keeps only its low 16 bits in the char cast.
		    			out += (char) Integer.parseInt(s,2);
		    		}
		    	}
		    	else
		    	{
		    		// Without spaces the input is read as whole 8-digit groups, e.g.
		    		// "0100000101000010" gives "AB". Trailing digits short of a group, such as the
		    		// last 2 of 10, are ignored, and empty input gives "".
		    		int nbPassage = (params[0].length() / 8);
			    	int i = 1;			    	
			    	int begin = 0;
			    	// Cancellation is checked before each group; a canceled AsyncTask does not
			    	// call onPostExecute, so partial output is never shown.
			    	while(i <= nbPassage && !this.isCancelled())
			    	{
			    		String s = params[0].substring(begin, i*8);
			    		out += (char) Integer.parseInt(s,2);
			    		i++;
			    		begin += 8;
			    	}
		    	}
				return out;
			}
			catch(NumberFormatException e)
			{
	    		// The error toast is shown on the UI thread in onPostExecute.
	    		m_failed = true;
				return "";
			}
	    }
	 
	    @Override
	    protected void onPostExecute(String result)
	    {
	    	if(m_fragment.get() != null)
	    		m_fragment.get().binView.setText(result);
	    	// The toast goes through the enclosing fragment's activity and is skipped when that is
	    	// null, such as after the fragment is detached.
	    	if(m_failed && ToTextFragment.this.getActivity() != null)
	    		Toast.makeText(ToTextFragment.this.getActivity(), 
	    				"Error try again", Toast.LENGTH_SHORT).show();
	    }
	    
	    public void link(ToTextFragment fragment)
	    {
	    	m_fragment = new WeakReference<ToTextFragment>(fragment);
	    }
	}
}
