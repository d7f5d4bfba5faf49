/*
 * Holds a status code and one nested record of text fields, with plain getters and setters that
 * neither check nor convert values.
 */
package mn.skytel.datalayer;

public class RelianceGsonItem
{
    private int statusCode;
    private RelianceInfoLayer info;

    public int getStatusCode()
    {
	return statusCode;
    }

    public void setStatusCode(int statusCode)
    {
	this.statusCode = statusCode;
    }

    public RelianceInfoLayer getInfo()
    {
	return info;
    }

    public void setInfo(RelianceInfoLayer info)
    {
	this.info = info;
    }

    /**
     * This is a non-static inner class, so code outside RelianceGsonItem can create one only
     * through an existing outer instance, as outer.new RelianceInfoLayer().
     */
    public class RelianceInfoLayer
    {
	/**
	 * Every field here is a String that starts as null. A value never set comes back from its
	 * getter as null, not as an empty string or zero.
	 */
	private String phone_no;
	private String unpaid_amt;
	private String service_name;
	private String unit;
	private String packet;
	private String status_name;
	private String expire_date;
	private String free_unit;
	private String free_packet;
	private String free_crbt;
	private String free_vsms;
	private String free_call_time;
	private String free_sms_onnet;
	private String free_sms_offnet;
	private String free_sms_idd;
	private String loan_money;
	private String refill_stat;
	private String family;
	private String couple;
	private String service_type;

	/**
	 * Amounts such as unpaid_amt stay as text. DataLayer.formatAmount takes such a string, but it
	 * needs a non-empty value that ends in a point and two digits, or has no point at all.
	 */
	public String getUnpaid_amt()
	{
	    return unpaid_amt;
	}

	public void setUnpaid_amt(String unpaid_amt)
	{
	    this.unpaid_amt = unpaid_amt;
	}

	public String getPhone_no()
	{
	    return phone_no;
	}

	public void setPhone_no(String phone_no)
	{
	    this.phone_no = phone_no;
	}

	public String getService_name()
	{
	    return service_name;
	}

	public void setService_name(String service_name)
	{
	    this.service_name = service_name;
	}

	public String getUnit()
	{
	    return unit;
	}

	public void setUnit(String unit)
	{
	    this.unit = unit;
	}

	public String getPacket()
	{
	    return packet;
	}

	public void setPacket(String packet)
	{
	    this.packet = packet;
	}

	public String getStatus_name()
	{
	    return status_name;
	}

	public void setStatus_name(String status_name)
	{
	    this.status_name = status_name;
	}

	/**
	 * expire_date is returned exactly as stored; nothing here parses it as a date, so any
	 * comparison needs parsing by the caller.
	 */
	public String getExpire_date()
	{
	    return expire_date;
	}

	public void setExpire_date(String expire_date)
	{
	    this.expire_date = expire_date;
	}

	/**
	 * The free_* values are text as well. Numeric use needs parsing by the caller, which must
	 * handle null and non-numeric content.
	 */
	public String getFree_unit()
	{
	    return free_unit;
	}

	public void setFree_unit(String free_unit)
	{
	    this.free_unit = free_unit;
	}

	public String getFree_packet()
	{
	    return free_packet;
	}

	public void setFree_packet(String free_packet)
	{
	    this.free_packet = free_packet;
	}

	public String getFree_crbt()
	{
	    return free_crbt;
	}

	public void setFree_crbt(String free_crbt)
	{
	    this.free_crbt = free_crbt;
	}

	public String getFree_vsms()
	{
	    return free_vsms;
	}

	public void setFree_vsms(String free_vsms)
	{
	    this.free_vsms = free_vsms;
	}

	public String getFree_call_time()
	{
	    return free_call_time;
	}

	public void setFree_call_time(String free_call_time)
	{
	    this.free_call_time = free_call_time;
	}

	public String getFree_sms_onnet()
	{
	    return free_sms_onnet;
	}

	public void setFree_sms_onnet(String free_sms_onnet)
	{
	    this.free_sms_onnet = free_sms_onnet;
	}

	public String getFree_sms_offnet()
	{
	    return free_sms_offnet;
	}

	public void setFree_sms_offnet(String free_sms_offnet)
	{
	    this.free_sms_offnet = free_sms_offnet;
	}

	public String getFree_sms_idd()
	{
	    return free_sms_idd;
	}

	public void setFree_sms_idd(String free_sms_idd)
	{
	    this.free_sms_idd = free_sms_idd;
	}

	/**
	 * loan_money, like unpaid_amt, is held as text rather than a number.
	 */
	public String getLoan_money()
	{
	    return loan_money;
	}

	public void setLoan_money(String loan_money)
	{
	    this.loan_money = loan_money;
	}

	public String getRefill_stat()
	{
	    return refill_stat;
	}

	public void setRefill_stat(String refill_stat)
	{
	    this.refill_stat = refill_stat;
	}

	public String getFamily()
	{
	    return family;
	}

	public void setFamily(String family)
	{
	    this.family = family;
	}

	public String getCouple()
	{
	    return couple;
	}

	public void setCouple(String couple)
	{
	    this.couple = couple;
	}

	/**
	 * service_type is stored separately from service_name, and nothing here ties the two together.
	 */
	public String getService_type()
	{
	    return service_type;
	}

	public void setService_type(String service_type)
	{
	    this.service_type = service_type;
	}

    }
}
