/*
 * Keeps app-wide state in one instance that init creates and getInstance returns: fonts from
 * assets, the favorites list, server data objects, product lists and login state. Favorite ids are
 * read from a text file when the instance is built, and the whole file is rewritten after each add
 * or remove, so the file mirrors favlist. Product lists are stored and fetched through three fixed
 * string ids, which setProductParentId picks from an index. Static helpers format amount strings
 * with thousands separators and read a whole stream into a string.
 */
package mn.skytel.datalayer;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Typeface;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Scanner;

import mn.skytel.connection.BitmapCache;
import mn.skytel.datalayer.MapGsonItem.MapLayer;
import mn.skytel.datalayer.ProductGsonItem.ProductLayer;

@SuppressLint("UseSparseArrays")
public class DataLayer
{
    private static DataLayer instance;
    private List<NewsGsonItem.NewsLayer> news;
    private List<Integer> favlist;
    private BitmapCache cache = new BitmapCache();
    private String lang = "mn";
    private MapGsonItem maps_on;
    private MapGsonItem maps_ub;
    private MapGsonItem maps_gs;
    private File file;
    private Activity ctx;
    private Typeface font;
    private Typeface fontb;
    private boolean isLoginActive;
    private RelianceGsonItem reItem;
    private int heightPixels;
    private boolean isNewsRequest;
    private LoginGsonItem loginItem;
    private AdditionalGsonItem additionalItem;
    private boolean isDestroy = true;
    private List<ProductGsonItem.ProductLayer> productPhones, productTablets,
	    productModems;
    private String productParentId;
    private PromitionGsonItem promition;
    /**
     * Created at the end of the constructor, so it is non-null on any constructed instance.
     */
    private HashMap<Integer, ServiceFragmentLayer> fragmentHash;

    public boolean isNewsRequest()
    {
	return isNewsRequest;
    }

    public void setNewsRequest(boolean isNewsRequest)
    {
	this.isNewsRequest = isNewsRequest;
    }

    public boolean isDestroy()
    {
	return isDestroy;
    }

    public void setDestroy(boolean isDestroy)
    {
	this.isDestroy = isDestroy;
    }

    public PromitionGsonItem getPromition()
    {
	return promition;
    }

    public void setPromition(PromitionGsonItem promition)
    {
	this.promition = promition;
    }

    public MapGsonItem getMaps_gs()
    {
	return maps_gs;
    }

    public void setMaps_gs(MapGsonItem maps_gs)
    {
	this.maps_gs = maps_gs;
    }

    /**
     * Only the exact name "arial.ttf" gives the regular font; any other name gives the bold one.
     */
    public Typeface getTypeface(String name)
    {
	return name.equals("arial.ttf") ? font : fontb;
    }

    public Typeface getFont()
    {
	return font;
    }

    public void setFont(Typeface font)
    {
	this.font = font;
    }

    public Typeface getFontb()
    {
	return fontb;
    }

    public void setFontb(Typeface fontb)
    {
	this.fontb = fontb;
    }

    public boolean isLoginActive()
    {
	return isLoginActive;
    }

    public void setLoginActive(boolean isLoginActive)
    {
	this.isLoginActive = isLoginActive;
    }

    public RelianceGsonItem getReItem()
    {
	return reItem;
    }

    public void setReItem(RelianceGsonItem reItem)
    {
	this.reItem = reItem;
    }

    public List<Integer> getFavlist()
    {
	return favlist;
    }

    public void setFavlist(List<Integer> favlist)
    {
	this.favlist = favlist;
    }

    public int getHeightPixels()
    {
	return heightPixels;
    }

    public void setHeightPixels(int heightPixels)
    {
	this.heightPixels = heightPixels;
    }

    public AdditionalGsonItem getAdditionalItem()
    {
	return additionalItem;
    }

    public void setAdditionalItem(AdditionalGsonItem additionalItem)
    {
	this.additionalItem = additionalItem;
    }

    public LoginGsonItem getLoginItem()
    {
	return loginItem;
    }

    /**
     * A non-null item is accepted only when its status code is 0, which also marks login active. A
     * non-zero status is ignored and leaves the previous item and flag as they were. Passing null
     * clears the item and marks login inactive.
     */
    public void setLoginItem(LoginGsonItem loginItem)
    {
	if (loginItem != null)
	{
	    if (loginItem.getStatusCode() == 0)
	    {
		isLoginActive = true;
		this.loginItem = loginItem;
	    }
	} else
	{
	    this.loginItem = loginItem;
	    isLoginActive = false;

	}
    }

    public String getProductParentId()
    {
	return productParentId;
    }

    /**
     * Inserts a comma every three digits and keeps a leading minus; null returns "". Input
     * containing a '.' must end in the point plus two digits, since the last three characters are
     * always taken as the fraction. Input without a point gets ".00".
     */
    public static String formatAmount(String amount)
    {
	String beginCh = "";
	int i;

	if (amount != null)
	{
	    if (amount.charAt(0) == '-')
	    {
		amount = amount.substring(1);
		beginCh = "-";
	    }
	} else
	{
	    return "";
	}
	int length = amount.length();
	if (amount.indexOf('.') == -1)
	{
	    if (length > 0)
	    {
		amount += ".00";
		length += 3;
	    }
	}

	// Each slot holds one group of up to three characters, with the fraction in the last slot. For
	// "1234567": it becomes "1234567.00", length 10, giving 4 slots. ".00" goes to slot 3, "567"
	// to slot 2, "234" to slot 1 and "1" to slot 0, so the result is "1,234,567.00".
	String[] amounts = new String[(length / 3) + 1];
	int loc = amounts.length - 1;
	int groupIndex = length / 3 - 1;
	char[] chars = amount.toCharArray();
	int k;
	int j = 0;
	String cents = chars[chars.length - 3] + "" + chars[chars.length - 2]
		+ "" + chars[chars.length - 1];
	amounts[loc] = cents;
	// Walks back over full groups ending before the fraction. When the loop ends, k lies between
	// -3 and -1, so k + 3 is the count of leftover leading digits, from 0 to 2.
	for (k = length - 6; k >= 0; k -= 3)
	{
	    amounts[groupIndex] = chars[k] + "" + chars[k + 1] + ""
		    + chars[k + 2];
	    groupIndex--;
	}

	amounts[groupIndex] = "";

	for (j = 0; j < k + 3; j++)
	{
	    amounts[groupIndex] += chars[j];
	}

	String result = "";
	// An empty leading slot is skipped so there is no leading comma. This happens for "123", where
	// all digits form one group, and gives "123.00".
	i = amounts[0].length() > 0 ? 0 : 1;

	for (result = amounts[i], i++; i < amounts.length - 1; i++)
	{
	    result += "," + amounts[i];
	}
	// The fraction is appended without a comma.
	result += amounts[amounts.length - 1];

	return beginCh + result;

    }

    /**
     * Maps index 0, 1 and 2 to the ids "43", "44" and "45" that the product-layer methods accept;
     * any other index keeps the previous id.
     */
    public void setProductParentId(int index)
    {
	switch (index)
	{
	case 0:
	    productParentId = "43";
	    break;
	case 1:
	    productParentId = "44";
	    break;
	case 2:
	    productParentId = "45";
	    break;

	default:
	    break;
	}
    }

    /**
     * An unknown id stores nothing.
     */
    public void setProductLayers(String id, List<ProductLayer> items)
    {
	if (id.equals("43"))
	{
	    productPhones = items;
	} else if (id.equals("44"))
	{
	    productTablets = items;
	} else if (id.equals("45"))
	{
	    productModems = items;
	}
    }

    /**
     * Returns null for an unknown id, and for a known id whose list was never set.
     */
    public List<ProductLayer> getProductLayers(String id)
    {
	if (id.equals("43"))
	{
	    return productPhones;
	} else if (id.equals("44"))
	{
	    return productTablets;
	} else if (id.equals("45"))
	{
	    return productModems;
	} else
	{
	    return null;
	}
    }

    public List<ProductLayer> getProductPhones()
    {
	return productPhones;
    }

    public void setProductPhones(List<ProductLayer> productPhones)
    {
	this.productPhones = productPhones;
    }

    public List<ProductLayer> getProductTablets()
    {
	return productTablets;
    }

    public void setProductTablets(List<ProductLayer> productTablets)
    {
	this.productTablets = productTablets;
    }

    public List<ProductLayer> getProductModems()
    {
	return productModems;
    }

    public void setProductModems(List<ProductLayer> productModems)
    {
	this.productModems = productModems;
    }

    public void putServiceFragmentLayer(int key, ServiceFragmentLayer value)
    {
	fragmentHash.put(key, value);
    }

    public ServiceFragmentLayer getServiceFragmentLayer(int key)
    {
	return fragmentHash.get(key);
    }

    /**
     * favlist must exist before readFavorite, which appends to it. IO failures here are printed,
     * not thrown.
     */
    public DataLayer(Activity ctx)
    {
	this.ctx = ctx;
	file = new File("data/data/mn.skytel.app/favorites.txt");
	font = Typeface.createFromAsset(ctx.getAssets(), "arial.ttf");
	fontb = Typeface.createFromAsset(ctx.getAssets(), "arialbd.ttf");

	if (!file.exists())
	{
	    try
	    {
		file.createNewFile();
	    } catch (IOException e)
	    {
		e.printStackTrace();
	    }
	}

	favlist = new ArrayList<Integer>();
	try
	{
	    readFavorite();
	} catch (IOException e)
	{
	    e.printStackTrace();
	}
	fragmentHash = new HashMap<Integer, ServiceFragmentLayer>();
    }

    /**
     * Lines are joined with no separator and then split on single spaces, skipping empty pieces.
     * refreshFavorite writes one line such as "3 17 ", which reads back as [3, 17].
     */
    private void readFavorite() throws IOException
    {
	FileInputStream fin = new FileInputStream(file);
	BufferedReader reader = new BufferedReader(new InputStreamReader(fin));
	StringBuilder sb = new StringBuilder();
	String line = null;
	while ((line = reader.readLine()) != null)
	{
	    sb.append(line);
	}
	reader.close();
	for (String s : sb.toString().split(" "))
	{
	    if (s.length() > 0)
		favlist.add(Integer.parseInt(s));
	}
	fin.close();
    }

    public boolean checkFavorite(int id)
    {
	// Linear search with id boxed to Integer.
	return favlist.indexOf(id) != -1;
    }

    /**
     * Deleting and recreating the file first means it holds exactly the current list, not the old
     * contents plus the new.
     */
    private void refreshFavorite() throws IOException
    {
	file.delete();
	file.createNewFile();
	FileWriter writer = new FileWriter(file, true);
	BufferedWriter out = new BufferedWriter(writer);
	for (int value : favlist)
	{
	    out.write(value + " ");
	}
	out.close();
    }

    /**
     * There is no duplicate check: adding an id twice stores it twice, and one removeFavorite call
     * removes only one copy.
     */
    public void addFavorite(int id)
    {

	favlist.add(id);
	try
	{
	    refreshFavorite();
	} catch (IOException e)
	{
	    e.printStackTrace();
	}

    }

    /**
     * The Integer parameter makes favlist.remove match by value, not by position; an int argument
     * would call List.remove(int) and remove by index. Only the first equal entry is removed.
     */
    public void removeFavorite(Integer id)
    {
	favlist.remove(id);
	try
	{
	    refreshFavorite();
	} catch (IOException e)
	{
	    e.printStackTrace();
	}
    }

    public BitmapCache getCache()
    {
	return cache;
    }

    public void setCache(BitmapCache cache)
    {
	this.cache = cache;
    }

    public MapGsonItem getMaps_ub()
    {
	return maps_ub;
    }

    public void setMaps_ub(MapGsonItem maps_ub)
    {
	this.maps_ub = maps_ub;
    }

    public MapGsonItem getMaps_on()
    {
	return maps_on;
    }

    /**
     * 1 selects maps_on, 2 selects maps_ub, and any other value selects maps_gs. The chosen item
     * must have been set, or the call throws NullPointerException.
     */
    public List<MapLayer> getMaps(int type)
    {
	return type == 1 ? maps_on.getMaps() : type == 2 ? maps_ub.getMaps()
		: maps_gs.getMaps();
    }

    public void setMaps_on(MapGsonItem maps_on)
    {
	this.maps_on = maps_on;
    }

    public List<NewsGsonItem.NewsLayer> getNews()
    {
	return news;
    }

    public void setNews(List<NewsGsonItem.NewsLayer> news)
    {
	this.news = news;
    }

    public String getLang()
    {
	return lang;
    }

    public void setLang(String lang)
    {
	this.lang = lang;
    }

    /**
     * Each call replaces the instance; getInstance returns null until the first call.
     */
    public static void init(Activity ctx)
    {
	instance = new DataLayer(ctx);
    }

    public static DataLayer getInstance()
    {
	return instance;
    }

    /**
     * The \A delimiter matches only at the start of input, so next returns the whole stream as one
     * token; an empty stream gives "".
     */
    public static String convertStreamToString(InputStream is)
    {
	@SuppressWarnings("resource")
	Scanner s = new Scanner(is).useDelimiter("\\A");
	return s.hasNext() ? s.next() : "";
    }
}
