package norritro.binarytalkplusplus;

import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Looper;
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

/**
 * Tab that converts typed text to binary on every edit and offers copy, paste and share on the
 * result.
 */
public class ToBinaryFragment extends Fragment implements View.OnClickListener, View.OnTouchListener
{
    private static final String ARG_POSITION = "position";
    private Button copy, paste, sms;
    private TextView binView;
    private EditText binText;
    private BackgroundWorker m_worker;
    private TextWatcher m_watcher;

    public static ToBinaryFragment newInstance(int position)
    {
        ToBinaryFragment f = new ToBinaryFragment();
        Bundle b = new Bundle();
        b.putInt(ARG_POSITION, position);
        f.setArguments(b);
        return f;
    }

    @Override
    public void onStart() {
        super.onStart();

        // Gives the UI thread a Looper only if it lacks one; Looper.prepare throws if the thread
        // already has one.
        if (Looper.myLooper() == null)
            Looper.prepare();

        Initialization();

        /*
            Si l'utilisateur saisi du texte alors on convertit en binaire et affiche le résultat.
         */
        // The watcher of an earlier start is removed first, so each edit converts once.
        binText.removeTextChangedListener(m_watcher);
        binText.addTextChangedListener(m_watcher = new TextWatcher() {

            public void afterTextChanged(Editable s) {
                toBinary();
            }

            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
            }
        });

        binText.setMovementMethod(new ScrollingMovementMethod());
        binView.setMovementMethod(new ScrollingMovementMethod());
        binText.setLongClickable(false);
        binText.setTextIsSelectable(false);
    }

    /*
       Initialiser toute les références graphiques et de listenner associées
    */
    public void Initialization()
    {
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
        Drawable image = getResources().getDrawable(R.drawable.ic_action_clear);
        int h = image.getIntrinsicHeight();
        int w = image.getIntrinsicWidth();
        image.setBounds(0, 0, w, h);
        binText.setCompoundDrawablesWithIntrinsicBounds(null, null, image, null);
    }

    /*
        Si l'utilisateur appui sur "clear" alors on vide le Edit text
        1-> action de relachement du toucher
        2-> position de la fleche sur l'axe x (right)
        2-> bordure de la zone tactile de la fleche sur l'axe x (left)
     */
    public boolean onTouch(View v, MotionEvent event) {
        // A tap counts as hitting the clear icon when released inside the icon's width from the
        // right edge. Index 2 of getCompoundDrawables is the right-side drawable set in
        // Initialization. getRawX is in screen coordinates while getRight is relative to the
        // parent.
        if (event.getAction() == MotionEvent.ACTION_UP)
            if (event.getRawX() >= (binText.getRight() - binText.getCompoundDrawables()[2]
                  .getBounds().width())) {
                clear();
                return true;
            }
        return false;
    }

    public void onClick(View v)
    {
        if (v == binView || v == copy) copy();
        else if (v == paste) paste();
        else if (v == sms) sendSMS();
    }

    /**
        Cette fonction execute l'asynctask qui converti la chaine de texte en binaire.
        Si un caractere depasse 8 chiffres binaires, toute la chaine est convertie avec des espaces entre les caracteres.
    */
    public void toBinary()
    {
        // A new task is started for each edit, and an older task still running is not cancelled
        // here. Both tasks write to binView, so the order in which they finish decides what is
        // shown.
        m_worker = new BackgroundWorker(this);
        m_worker.execute(binText.getText().toString());
        if (binText.getText().toString().equals("Aline")) {
            getActivity().setTitle("❤ Binary Love ❤");
            binText.setText("La plus belle");
        }
    }

    /*
        Cette fonction permet de copier dans le presse-papier, si l'utilisateur appui sur le TextView.
     */
    public void copy()
    {
        ClipboardManager clipboard = (ClipboardManager) getActivity().getSystemService(getActivity().CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("text", binView.getText().toString());
        clipboard.setPrimaryClip(clip);

        Toast.makeText(getActivity(), getString(R.string.sToastCopyDone), Toast.LENGTH_SHORT).show();
    }

    /*
        Si l'utilisateur a du texte dans son presse-papier alors peut le coller dans
        l'edit text de la vue courante en appuyant sur le bouton PASTE.
     */
    public void paste()
    {
        ClipboardManager clipboard = (ClipboardManager) getActivity().getSystemService(getActivity().CLIPBOARD_SERVICE);
        // Only the first clip item is used; setText triggers the watcher, so pasting converts the
        // text right away.
        if (clipboard.hasPrimaryClip())
        {
            ClipData.Item item = clipboard.getPrimaryClip().getItemAt(0);
            binText.setText(item.getText());
        }
    }

    public void clear()
    {
        // Clearing only happens once a conversion has run at least once; before that m_worker is
        // null and the text stays.
        if (m_worker != null) {
            if (m_worker.getStatus() == AsyncTask.Status.RUNNING)//Si l'utilisateur interromps la convertion, stopper l'asynctask en cour.
                m_worker.cancel(true);
            binText.setText("");
        }
    }

    public boolean hasText() {
        ClipboardManager clipboard = (ClipboardManager) getActivity().getSystemService(getActivity().CLIPBOARD_SERVICE);
        return clipboard.hasPrimaryClip();
    }

    /*
        Permet à l'utilisateur de partager la chaine binaire affichée dans la zone de résultat.
     */
    public void sendSMS()
    {
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.putExtra(Intent.EXTRA_TEXT, binView.getText().toString());
        sendIntent.setType("text/plain");
        try {
            startActivity(sendIntent);
        } catch (ActivityNotFoundException ex) {
        Toast.makeText(getActivity(), getString(R.string.sSMSappNotFound), Toast.LENGTH_SHORT).show();
    }
    }

    protected String GetClipboardText()
    {
        String txt = "";
        if (hasText()) {
            ClipboardManager clipboard = (ClipboardManager) getActivity().getSystemService(getActivity().CLIPBOARD_SERVICE);
            CharSequence text = clipboard.getPrimaryClip().getItemAt(0).getText();
            txt = text != null ? text.toString() : "";
        }
        return txt;
    }

    protected void SetClipboardText(String str)
    {
        ClipboardManager clipboard = (ClipboardManager) getActivity().getSystemService(getActivity().CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("", str));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        return inflater.inflate(R.layout.tobinary, null);
    }

    /**
     * Conversion task; it holds the fragment weakly so an unfinished task does not keep a
     * destroyed fragment alive.
     */
    public class BackgroundWorker extends AsyncTask<String, Void, String>
    {
        private WeakReference<ToBinaryFragment> m_fragment = null;

        public BackgroundWorker(ToBinaryFragment fragment)
        {
            link(fragment);
        }

        @Override
        protected void onPreExecute() {
            // Clears the previous result before the new conversion starts.
            if (m_fragment.get() != null)
                m_fragment.get().binView.setText("");
        }

        @Override
        protected String doInBackground(String... params) {
            return toBinary(params[0]);
        }

        @Override
        protected void onPostExecute(String result)
        {
            if (m_fragment.get() != null)
                m_fragment.get().binView.setText(result);
        }

        public void link(ToBinaryFragment fragment) {
            this.m_fragment = new WeakReference<>(fragment);
        }

        /*
            Cette fonction permet de convertir un texte en binaire, chaque caractere sur au moins 8 chiffres.
            Si un caractere depasse 8 chiffres, la chaine entiere est reconvertie avec un espace
            apres chaque caractere.
         */
        public String toBinary(String str)
        {
            return toBinary(str, false);
        }

        /**
         * Each UTF-16 char is written as its code in binary, left-padded to 8 digits. Example: 'A'
         * (65) gives 01000001. If any char needs more than 8 digits (code above 255, e.g. 'é' is
         * fine at 233 but '€' is 8364 = 10000010101100), the whole string is redone with a space
         * after every char, padded or not. Surrogate pairs are converted as two separate chars.
         */
        public String toBinary(String str, boolean useSpaces)
        {
            String out = new String();

            for (char c : str.toCharArray())
            {
                // A cancelled task stops early and returns the partial output.
                if (isCancelled()) break;
                String s = Integer.toBinaryString(c);
                if (!useSpaces && s.length() > 8)
                {
                    // The recursive call starts from the first char, so earlier chars are not
                    // output twice.
                    out = toBinary(str, true);
                    break;
                }
                if (s.length() < 8)
                {
                    while (s.length() < 8)
                        s = "0" + s;
                }
                out += useSpaces ? (s + " ") : (s);
            }
            return out;
        }
    }
}
