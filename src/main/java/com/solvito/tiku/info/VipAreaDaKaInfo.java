package com.solvito.tiku.info;

/** A daily check-in circle of the member area. */
public class VipAreaDaKaInfo {
    /**
     * No defaults: strings stay null, numbers 0 and flags false until filled.
     */
    public int Id;
    public String PicUrl;
    public String CircleTitle;
    public boolean IsBuy;
    public boolean IsCheckin;
    public int State;
    public boolean IsJoin;
    public double Price;
    public int PriceType;
    public boolean ShowPrice;
    public int CheckInCircleType;
}
