/*
 * Holds a replaceable list of NewsLayer entries, each a title, date and picture kept as text.
 */
package mn.skytel.datalayer;

import java.util.List;

public class NewsGsonItem
{
    private List<NewsLayer> news;

    public List<NewsLayer> getNews()
    {
	return news;
    }

    public void setNews(List<NewsLayer> news)
    {
	this.news = news;
    }

    /**
     * Inner rather than static, so every NewsLayer needs an enclosing NewsGsonItem instance to
     * exist.
     */
    public class NewsLayer
    {
	private String title;
	private String date;
	private String picture;

	public String getTitle()
	{
	    return title;
	}

	public String getDate()
	{
	    return date;
	}

	public String getPicture()
	{
	    return picture;
	}
    }
}
