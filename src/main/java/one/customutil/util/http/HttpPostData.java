/*
 * Pairs a request URL with its name-value parameters in public fields, both set once at
 * construction.
 */
package one.customutil.util.http;

import java.util.List;

import org.apache.http.NameValuePair;

public class HttpPostData {
	public String m_url;
	public List<NameValuePair> m_params;
	
	public HttpPostData(final String url,List<NameValuePair> params)
	{
		m_url=url;
		m_params=params;
	}
	
}
