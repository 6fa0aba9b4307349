/*
 * Clickable text span that opens WebViewActivity from the application context, passing the address
 * from getPrivacyUrl and this span's url string.
 */
package app.ads;

import android.text.style.ClickableSpan;
import android.view.View;

import com.garrolix.libs.android.common.activity.WebViewActivity;

public class TermsLinkSpan extends ClickableSpan
{
    public final AgreementActivity owner;
    public final String url;

    public TermsLinkSpan(AgreementActivity aThis, String url)
    {
        this.owner = aThis;
        this.url = url;
    }

    @Override
    public void onClick(View v)
    {
        WebViewActivity.launch(owner.app, owner.app.getPrivacyUrl(), url);
    }
}
