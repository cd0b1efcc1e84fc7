package norritro.binarytalk;

import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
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

import norritro.binarytalkplusplus.R;

/**
 * Tab that converts typed text into binary as the user types. It also offers copy, paste, clear
 * and share by SMS.
 */
public class ToBinaryFragment extends Fragment implements View.OnClickListener,
		View.OnTouchListener {

	private static final String ARG_POSITION = "position";
	private BackgroundWorker m_worker;
	private TextWatcher m_watcher;
	private TextView binView;
	private EditText binText;
	private Button copy;
	private Button paste;
	private Button sms;

	public static ToBinaryFragment newInstance(int position) {
		ToBinaryFragment f = new ToBinaryFragment();
		Bundle b = new Bundle();
		b.putInt(ARG_POSITION, position);
		f.setArguments(b);
		return f;
	}


	/**
	 * Views are looked up and listeners attached on every onStart. If the fragment restarts,
	 * the watcher of the earlier start is removed first, so each edit converts once.
	 */
	@Override
	public void onStart() {
		super.onStart();
		Initialization();
		
		binText.removeTextChangedListener(m_watcher);
		binText.addTextChangedListener(m_watcher = new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) { }
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
			
			@Override
			public void afterTextChanged(Editable s) {
				// Every edit starts a new background conversion. Earlier tasks are not cancelled
				// here.
				toBinary();
			}
		});
		
		binText.setMovementMethod(new ScrollingMovementMethod());
		binView.setMovementMethod(new ScrollingMovementMethod());
		
		// Long press and selection are turned off on the input field.
		binText.setLongClickable(false);
		binText.setTextIsSelectable(false);
		
	}

	
	/**
	 * Instanciate widgets and create a bind between listener and widgets.
	 */
	public void Initialization() {
		binView = (TextView) getView().findViewById(R.id.txtView);
		binText = (EditText) getView().findViewById(R.id.clearable_edit);
		copy = (Button) getView().findViewById(R.id.copyButton);
		paste = (Button) getView().findViewById(R.id.pasteButton);
		sms = (Button) getView().findViewById(R.id.smsButton);
		binView.setOnClickListener(this);
		copy.setOnClickListener(this);
		paste.setOnClickListener(this);
		sms.setOnClickListener(this);

		binText.setOnTouchListener(this);
		
		// set the Drawable on the EditText
		Drawable image = getResources().getDrawable(
				R.drawable.ic_action_clear);
		int h = image.getIntrinsicHeight();
		int w = image.getIntrinsicWidth();
		// The clear icon is given its intrinsic size. onTouch reads these bounds to find the tap
		// area.
		image.setBounds(0, 0, w, h);
		binText.setCompoundDrawablesWithIntrinsicBounds(null, null, image, null);
	}


	@Override
	public boolean onTouch(View v, MotionEvent event) {
		boolean res = false;
		// A touch released over the clear icon on the right clears the input
		if(event.getAction() == MotionEvent.ACTION_UP) {
			// Compares the raw screen X with getRight(), which is relative to the parent. The
			// check only lines up when the field's parent starts at the left edge of the screen.
			// Index 2 is the right compound drawable set in Initialization.
			if(event.getRawX() >= (binText.getRight() - binText.getCompoundDrawables()[2].getBounds().width())) {
				clear();
				res = true;
			}
		}
		return res;
	}


	@Override
	public void onClick(View v) {
		// Tapping the result text copies it, the same as the copy button.
		if(v == binView || v == copy) {
			copy();
		} else if (v == paste) {
			paste();
		} else if (v == sms) {
			sendSMS();
		}		
	}

	

	/**
	 * Initialize the task of conversion.
	 * Just uses the class BackgroundWorker.
	 */
	public void toBinary() {
		// A new task is created for each call. An AsyncTask instance can be executed only once.
		m_worker = new BackgroundWorker(ToBinaryFragment.this);
		m_worker.execute(binText.getText().toString());
	}

	
	/**
	 * Copy the string converted in binary in the clipboard.
	 */
	public void copy() {
		ClipboardManager clipboard = (ClipboardManager) getActivity()
				.getSystemService(Context.CLIPBOARD_SERVICE);
		ClipData clip = ClipData.newPlainText("text", binView.getText()
				.toString());
		clipboard.setPrimaryClip(clip);
		Toast.makeText(getActivity(), getString(R.string.sDescLogosDrawer), Toast.LENGTH_SHORT).show();
	}

	
	/**
	 * Paste the text in the clipboard and fill in text editext.
	 */
	public void paste() {
		ClipboardManager clipboard = (ClipboardManager) getActivity()
				.getSystemService(Context.CLIPBOARD_SERVICE);

		// Only the first clip item is used. setText receives null if that item has no text.
		if (clipboard.hasPrimaryClip()) {
			ClipData.Item item = clipboard.getPrimaryClip().getItemAt(0);
			binText.setText(item.getText());
		}
	}

	
	/**
	 * Cancels a running conversion and clears the input text.
	 */
	public void clear() {
		// Nothing is cleared until at least one conversion has been started. Setting the text to
		// empty then triggers a new, empty conversion.
		if(m_worker != null) {
			// cancel(true) only makes isCancelled() return true. The conversion loop checks this
			// flag for each character.
			if (m_worker.getStatus() == AsyncTask.Status.RUNNING) {
				m_worker.cancel(true);
			}
			binText.setText("");
		}
	}
	
	
	/**
	 * Checks if clipboard has a value
	 * 
	 * @return boolean
	 */
	public boolean hasText() {
		ClipboardManager clipboard = (ClipboardManager) getActivity()
				.getSystemService(Context.CLIPBOARD_SERVICE);
		return clipboard.hasPrimaryClip();
	}

	
	/**
	 * Trigger an intent to send the text written in the TextView Result via SMS
	 */
	public void sendSMS() {
		Intent sendIntent = new Intent(Intent.ACTION_VIEW);
		sendIntent.setType("vnd.android-dir/mms-sms");
		sendIntent.putExtra("sms_body", binView.getText().toString());
		try {
			startActivity(sendIntent);
		} catch (ActivityNotFoundException e) {
			Toast.makeText(getActivity(), getString(R.string.tab1), Toast.LENGTH_SHORT).show();
		}
	}
	
	
	/**
	 * Gets the text in the clipboard.
	 * 
	 * @return String
	 */
	protected String GetClipboardText() {
		String copiedText = "";
		if (hasText()) {
			ClipboardManager clipboard = (ClipboardManager) getActivity()
					.getSystemService(Context.CLIPBOARD_SERVICE);
			ClipData.Item item = clipboard.getPrimaryClip().getItemAt(0);
			CharSequence text = item.getText();
			copiedText = text != null ? text.toString() : "";
		}
		return copiedText;
	}

	
	/**
	 * Set the clipboard's text with the String in parameter.
	 * 
	 * @param copiedText text to put in the clipboard
	 */
	protected void SetClipboardText(String copiedText) {
		ClipboardManager clipboard = (ClipboardManager) getActivity()
				.getSystemService(Context.CLIPBOARD_SERVICE);
		ClipData clip = ClipData.newPlainText("", copiedText);
		clipboard.setPrimaryClip(clip);
	}

	
	/**
	 * AsyncTask for conversion.
	 */
	public class BackgroundWorker extends AsyncTask<String, Void, String> {

		private WeakReference<ToBinaryFragment> m_fragment = null;

		public BackgroundWorker(ToBinaryFragment fragment) {
			super();
			link(fragment);
		}

		protected void onPreExecute() {
			if (m_fragment.get() != null) {
				m_fragment.get().binView.setText("");
			}
		}

		protected String doInBackground(String... params) {
			return toBinary(params[0]);
		}

		protected void onPostExecute(final String text) {
			// The reference may already be cleared by the time the task finishes.
			if (m_fragment.get() != null) {
				m_fragment.get().binView.setText(text);
			}
		}

		public void link(ToBinaryFragment fragment) {
			m_fragment = new WeakReference<ToBinaryFragment>(fragment);
		}

		/**
		 * Conversion method
		 * 
		 * @param text text to convert
		 * @return the binary representation of the text
		 */
		public String toBinary(String text) {
			return toBinary(text, false);
		}

		/**
		 * Conversion method with option to have space between two binary char
		 * converted
		 * 
		 * @param text text to convert
		 * @param useSpaces whether each converted char is followed by a space
		 * @return the binary representation of the text
		 */
		public String toBinary(String text, boolean useSpaces) {
			String out = new String();
			for (char c : text.toCharArray()) {
				// A cancelled task stops early and returns the part converted so far.
				if (this.isCancelled())
					break;

				String s = Integer.toBinaryString(c);

				// A char longer than one byte restarts the conversion with spaces
				if (!useSpaces && s.length() > 8) {
					out = toBinary(text, true);
					break;
				}

				if (s.length() < 8) {
					while (s.length() < 8) {
						s = "0" + s;
					}
				}
				out += s + (useSpaces ? " " : "");
			}
			return out;
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflating with a null parent means layout parameters from the container are not applied
		// to the root view.
		return inflater.inflate(R.layout.tobinary, null);
	}


}
