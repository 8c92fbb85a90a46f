/*
 * Builds mail intents with a subject taken from resources and the given text, then starts them
 * through a chooser; the developer variant also fills in the recipient from resources.
 */
package com.LandaDex.SexJoke;

import android.app.Activity;
import android.content.Intent;

/**
 * Sends a joke by e-mail, to a friend or to the developer, through the system's chooser.
 */
public class EmailMgr
{
	private Activity m_Activity;

	public EmailMgr( Activity activity )
	{
		m_Activity = activity;
	}

	// 发给朋友
	public void Tofriend( String text )
	{
		send(newMail(R.string.subject, text));
	}

	// 发给开发者
	public void SendEmailToDev( String text )
	{
		Intent mail = newMail(R.string.subjecttodev, text);
		// EXTRA_EMAIL takes a String array, even for a single recipient.
		mail.putExtra(Intent.EXTRA_EMAIL, new String[] { m_Activity.getString(R.string.mailAddress) });
		send(mail);
	}

	private Intent newMail( int subjectId, String text )
	{
		Intent mail = new Intent(Intent.ACTION_SEND);
		mail.setType("message/rfc822");
		mail.putExtra(Intent.EXTRA_SUBJECT, m_Activity.getString(subjectId));
		mail.putExtra(Intent.EXTRA_TEXT, text);
		return mail;
	}

	private void send( Intent mail )
	{
		m_Activity.startActivity(Intent.createChooser(mail, m_Activity.getString(R.string.mailSelect)));
	}
}
