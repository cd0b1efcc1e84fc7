/*
 * Decodes binary digits typed or pasted into an edit field into characters and shows them in a
 * text view, from which they can be copied or shared. onStart looks up the views and attaches a
 * watcher, so every edit starts a new BackgroundWorker on the whole field. The worker empties the
 * output before its work, reaches the fragment through a weak reference, and writes the decoded
 * string back on the UI thread. A touch release over the right-hand icon cancels a running worker
 * and empties the field. Initialization needs getView(), so it only works after onCreateView has
 * inflated the layout.
 */
package norritro.binarytalkplusplus;

import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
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
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import java.lang.ref.WeakReference;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ToTextFragment extends Fragment implements OnClickListener, OnTouchListener {

	private EditText binText;
	private TextView binView;
	private Button copy;
	private Button paste;
	private Button sms;
	/**
	 * Only the most recently started worker; clear() checks and cancels just this one.
	 */
	private BackgroundWorker m_worker;
	private TextWatcher m_watcher;
	private static final String ARG_POSITION = "position";

    /**
     * The adapter uses this for page index 1, storing the index in the arguments bundle.
     */
    public static ToTextFragment newInstance(int position) {
    	ToTextFragment f = new ToTextFragment();
        Bundle b = new Bundle();
        b.putInt(ARG_POSITION, position);
        f.setArguments(b);
        return f;
    }

    

    @Override
    public void onStart() {
    	super.onStart();
    	
    	Initialization();
    	// Every edit starts a new decode of the whole field; an earlier worker is not cancelled
    	// here, so results may arrive out of order.
    	// The watcher of an earlier start is removed first, so each edit decodes once.
    	binText.removeTextChangedListener(m_watcher);
    	binText.addTextChangedListener(m_watcher = new TextWatcher() {

    		@Override
    		public void beforeTextChanged(CharSequence s, int start, int count,
    				int after) {
    		}

    		@Override
    		public void onTextChanged(CharSequence s, int start, int before,
    				int count) {
    		}

    		@Override
    		public void afterTextChanged(Editable s) {
    			toText();
    		}
    	});

    	binText.setMovementMethod(new ScrollingMovementMethod());
    	binView.setMovementMethod(new ScrollingMovementMethod());
    	binText.setLongClickable(false);
    }
    public void Initialization(){
        
    	// Runs on each onStart, so views and listeners are found and set again every time the
    	// fragment becomes visible.
    	binView = (TextView) getView().findViewById(R.id.txtView);
    	binText = (EditText)getView().findViewById(R.id.clearable_edit);
    	copy = (Button) getView().findViewById(R.id.copyButton);
    	paste = (Button)getView().findViewById(R.id.pasteButton);
    	sms = (Button)getView().findViewById(R.id.smsButton);
    	binView.setOnClickListener(this);
    	copy.setOnClickListener(this);
    	paste.setOnClickListener(this);
    	sms.setOnClickListener(this);
    	binText.setOnTouchListener(this);
    	Drawable x = getResources().getDrawable(
				R.drawable.ic_action_clear);

		// setCompoundDrawables draws with the drawable's own bounds, so without this the clear
		// icon would have zero size.
		x.setBounds(0, 0, x.getIntrinsicWidth(), x.getIntrinsicHeight());
		binText.setCompoundDrawables(null, null, x, null);
    }
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		boolean res = false;
		// Only the release counts; returning true consumes it. With a right edge of 500 and a
		// 48-wide icon, a release at x of 452 or more clears.
		if (event.getAction() == MotionEvent.ACTION_UP) {
			// Touch on the clear icon drawn at the right edge of the field
			if (event.getRawX() >= binText.getRight()- binText.getCompoundDrawables()[2].getBounds().width()) {
				clear();
				res = true;
			}
		}
		return res;
	}

	@Override
	public void onClick(View v) {
		// Tapping the decoded text copies it, as the copy button does.
		if (v == binView || v == copy) {
			copy();
		} else if (v == paste) {
			paste();
		}else if (v == sms) {
			sendSMS();
		}
	}
	public void toText() {
		
		m_worker = new BackgroundWorker(this);
		// Decodes the full current field text, not just the edited part.
		m_worker.execute(binText.getText().toString());
		
	}
	public void copy(){
		ClipboardManager clipboard = (ClipboardManager)getActivity().getSystemService(getActivity().CLIPBOARD_SERVICE);
		ClipData clip = ClipData.newPlainText("text", binView.getText().toString());
		clipboard.setPrimaryClip(clip);
		Toast.makeText(getActivity(), getString(R.string.sToastCopyDone), Toast.LENGTH_SHORT).show();
	}
	public void paste(){
		ClipboardManager clipboard = (ClipboardManager)getActivity().getSystemService(getActivity().CLIPBOARD_SERVICE);
		// Only the first clip item is used. Setting the filtered text fires the watcher, so a
		// decode starts at once; for example "01 0x1" becomes "01 01".
		if(clipboard.hasPrimaryClip()){
		ClipData dataClip = clipboard.getPrimaryClip();
		ClipData.Item item = dataClip.getItemAt(0);
		
		// Keep only binary digits and spaces
		Pattern r = Pattern.compile("[^01 ]");
		Matcher m = r.matcher(item.coerceToText(getActivity()));
		
		binText.setText(m.replaceAll(""));
									
		}
	}
	public void clear() {
		// Before any worker has been started, nothing is cleared. Emptying the field fires the
		// watcher, which decodes the empty string to an empty output.
		if (m_worker != null) {

			if (m_worker.getStatus().equals(AsyncTask.Status.RUNNING))
				m_worker.cancel(true);
			binText.setText("");
		}
	}
	/**
	 * Reports whether the clipboard holds a clip, not whether the field has text.
	 */
	public boolean hasText() {
		ClipboardManager clipboard = (ClipboardManager)getActivity().getSystemService(getActivity().CLIPBOARD_SERVICE);
		return clipboard.hasPrimaryClip();
	}
	public void sendSMS(){
		Intent sendIntent = new Intent();
		// Any app that accepts plain text can handle ACTION_SEND; if none can, a toast is shown
		// instead.
		sendIntent.setAction(Intent.ACTION_SEND);
		sendIntent.putExtra(Intent.EXTRA_TEXT, binView.getText().toString());
		sendIntent.setType("text/plain");
		try{
			startActivity(sendIntent);
		}catch(ActivityNotFoundException e){
			Toast.makeText(getActivity(), getString(R.string.sSMSappNotFound), Toast.LENGTH_SHORT).show();
		}
	}
	public class BackgroundWorker extends
			AsyncTask<String, Void, String> {

		private WeakReference<ToTextFragment> m_fragment = null;
		/**
		 * Set on the worker thread and read in onPostExecute; AsyncTask makes it visible there.
		 */
		private boolean m_failed = false;

		public BackgroundWorker(ToTextFragment fragment) {

			link(fragment);
		}

		@Override
		protected void onPreExecute() {

			final ToTextFragment myFragment = m_fragment.get();
			if (myFragment != null) {
				myFragment.binView.setText("");
			}
		}

		@Override
		protected String doInBackground(String... params) {
			String txt;
			try {
				txt = new String();
				// Any space selects split mode: "1000001 1000010" gives 65 and 66, so "AB". A
				// token over 31 bits or with other characters throws NumberFormatException. The
				// char cast keeps only the low 16 bits.
				if (params[0].contains(" ")) {
					// Space separated binary codes
					String[] splited = params[0].split("\\s+");
					for (String token : splited) {
						// A cancelled task's result is passed to onCancelled, not onPostExecute,
						// so this partial text is never shown.
						if (isCancelled())
							return txt;
						// A leading space leaves an empty first token, which is skipped.
						if (token.isEmpty())
							continue;
						txt += (char) Integer.parseInt(token, 2);
					}
				} else {
					// Contiguous 8-bit codes; trailing incomplete bits are ignored
					int m = params[0].length() / 8;
					String s;

					// i counts chunks from 1 and f is each chunk's start offset, so each substring
					// spans f to f + 8.
					for (int i = 1, f = 0; i <= m; i++, f += 8) {
						if (isCancelled())
							return txt;
						s = params[0].substring(f, i * 8);
						txt += (char) Integer.parseInt(s, 2);
					}
				}
			} catch (NumberFormatException e) {
				// The error toast is shown on the UI thread in onPostExecute
				m_failed = true;
				// Any text decoded before the bad token is discarded.
				txt = "";
			}
			return txt;
		}

		@Override
		protected void onPostExecute(String result) {
			// The fragment may have been collected or detached by the time the result arrives.
			final ToTextFragment myFragment = m_fragment.get();
			if (myFragment != null) {
				myFragment.binView.setText(result);
				if (m_failed && myFragment.getActivity() != null) {
					Toast.makeText(myFragment.getActivity(), "Error try again",
							Toast.LENGTH_SHORT).show();
				}
			}
		}

		public void link(ToTextFragment fragment) {
			m_fragment = new WeakReference<ToTextFragment>(fragment);
		}
	}
	@Override
	public View onCreateView(LayoutInflater inflater,  ViewGroup container,Bundle savedInstanceState) {
		// With a null parent, layout parameters on the layout's root are not applied.
		return inflater.inflate(R.layout.totext, null);
	}
}
