/*
 * Stateless helpers that build display text, URLs and simple checks for profiles, messages,
 * levels, counts and money. Methods share no state and never call each other, so any order of
 * calls works. The recall checks and age read the current clock and default Calendar on each call.
 * Zero counts render as an empty string here.
 */
package com.abc.hnhaiba.jiai.anniversary.api;

import java.util.Calendar;
import java.util.Locale;

public class FootprintPresenter {

    private static String getVipLevelName(int vipLevel)
    {
        if (vipLevel <= 0)
        {
            return "";
        }
        if (vipLevel == 1)
        {
            return "VIP";
        }
        if (vipLevel == 2)
        {
            return "SVIP";
        }
        return "SVIP" + vipLevel;
    }

    protected String getPraiseText(int likeCount)
    {
        // Zero or negative counts hide the label with an empty string. Larger counts compact to
        // "k" or "w" with one decimal.
        if (likeCount <= 0)
        {
            return "";
        }
        if (likeCount < 1000)
        {
            return String.valueOf(likeCount);
        }
        if (likeCount < 10000)
        {
            return String.format(Locale.US, "%.1fk", likeCount / 1000f);
        }
        return String.format(Locale.US, "%.1fw", likeCount / 10000f);
    }

    private String getPrivateChatId(String myAccountId, String peerAccountId)
    {
        if (myAccountId == null || peerAccountId == null)
        {
            return "";
        }
        // Ordering the two ids gives one key per pair, whichever side asks.
        if (myAccountId.compareTo(peerAccountId) < 0)
        {
            return myAccountId + ":" + peerAccountId;
        }
        return peerAccountId + ":" + myAccountId;
    }

    public String resolveSexLabel(String sex){
        // Matching ignores case, so "m" and "M" both give "Male". Null or any other value gives
        // "Unknown".
        if("M".equalsIgnoreCase(sex)){return "Male";}
        if("F".equalsIgnoreCase(sex)){return "Female";}
        return "Unknown";
    }

    protected boolean isMessageRecallable(long messageTime)
    {
        if (messageTime <= 0)
        {
            return false;
        }
        // The recall window is two minutes, inclusive.
        return System.currentTimeMillis() - messageTime <= 2L * 60 * 1000;
    }

    public long getGiftCoinCost(int giftCount,int giftMatchCost){
        // A count below 0 becomes 0 and a cost below 1 becomes 1, so a zero cost still charges one
        // per gift.
        return (long)Math.max(giftCount,0) * Math.max(giftMatchCost,1);
    }

    private String appendInviteCode(String inviteUrl,String inviteCode){
        if(inviteUrl==null || inviteUrl.isEmpty()){return "";}
        if(inviteCode==null || inviteCode.isEmpty()){return inviteUrl;}
        // Picks "&" when the URL already holds a query, so "a?x=1" with code "c" gives
        // "a?x=1&from=c".
        String sep=inviteUrl.contains("?")?"&":"?";
        return inviteUrl+sep+"from="+inviteCode;
    }

    private static String appendImageResizeParam(String url,int width)
    {
        // A null or empty url, or a non-positive width, returns the input untouched, null
        // included.
        if (url == null || url.isEmpty() || width <= 0)
        {
            return url;
        }
        String sep = url.contains("?") ? "&" : "?";
        return url + sep + "imageView2/2/w/" + width;
    }

    public static String buildBodyInfo(int height,int weight){
        StringBuilder sb=new StringBuilder();
        // Each part appears only when positive, and the comma only between two parts. So (170, 60)
        // gives "170cm, 60kg" and (0, 60) gives "60kg".
        if(height>0){sb.append(height).append("cm");}
        if(weight>0){
            if(sb.length()>0){sb.append(", ");}
            sb.append(weight).append("kg");
        }
        return sb.toString();
    }

    public int getAgeFromBirthday(long birthByMs){
        if(birthByMs<=0){return 0;}
        Calendar now=Calendar.getInstance();
        Calendar birth=Calendar.getInstance();
        birth.setTimeInMillis(birthByMs);
        int age=now.get(Calendar.YEAR)-birth.get(Calendar.YEAR);
        int nowMonth=now.get(Calendar.MONTH);
        int birthMonth=birth.get(Calendar.MONTH);
        // Subtracts a year while this year's birthday is still ahead. The clamp keeps future birth
        // times at 0.
        if(nowMonth<birthMonth || (nowMonth==birthMonth && now.get(Calendar.DAY_OF_MONTH)<birth.get(Calendar.DAY_OF_MONTH))){age--;}
        return Math.max(age,0);
    }

    public static String resolveZodiacSign(int month,int day){
        if(month<1 || month>12){return "";}
        String[] zodiacNames={"Capricorn","Aquarius","Pisces","Aries","Taurus","Gemini","Cancer","Leo","Virgo","Libra","Scorpio","Sagittarius"};
        // first day of the next sign in each month
        int[] dayLine={20,19,21,20,21,22,23,23,23,24,23,22};
        int index=month-1;
        // A day below the month's limit keeps the month's first sign, otherwise the next sign is
        // used, and December's late days wrap to index 0.
        int realMonth=day<dayLine[index]?index:month;
        return zodiacNames[realMonth%12];
    }

    private boolean canRecallMessage(long messageTime){
        if(messageTime<=0){return false;}
        long duration=System.currentTimeMillis()-messageTime;
        return duration<=2L*60*1000;
    }

    protected int calculateExpPercent(long curExp,long preExp,long nextExp){
        // A zero or inverted range counts as complete and avoids dividing by zero.
        if(nextExp<=preExp){return 100;}
        // For example, cur 150 between 100 and 300 gives 50*100/200 = 25. A value below preExp
        // goes negative and clamps to 0, and one above nextExp clamps to 100.
        long percent=(curExp-preExp)*100/(nextExp-preExp);
        return (int)Math.max(0,Math.min(100,percent));
    }

    public static boolean isValidPhone(String phone){
        // Requires exactly 11 digits, the first being 1 and the second 3 to 9. matches() tests the
        // whole string.
        return phone!=null && phone.matches("1[3-9]\\d{9}");
    }

    private int getLevelProgress(long curExp,long preExp,long nextExp)
    {
        if (nextExp <= preExp)
        {
            return 100;
        }
        // Uses the same formula and clamps as calculateExpPercent.
        long value = (curExp - preExp) * 100 / (nextExp - preExp);
        return (int) Math.max(0, Math.min(100, value));
    }

    private String buildBadgeLabel(int num)
    {
        if (num <= 0)
        {
            return "";
        }
        if (num > 999)
        {
            return "999+";
        }
        return String.valueOf(num);
    }

    public String formatCentToYuan(long cent){
        // Only an exact ".00" is stripped, so 2000 gives "20", 1950 gives "19.50" and 1999 gives
        // "19.99".
        double yuan=cent/100.0;
        String text=String.format(Locale.US,"%.2f",yuan);
        if(text.endsWith(".00")){
            return text.substring(0,text.length()-3);
        }
        return text;
    }

    private String formatVisitorCount(int visitorCount){
        if(visitorCount<=0){return "";}
        if(visitorCount<1000){return String.valueOf(visitorCount);}
        if(visitorCount<10000){return String.format(Locale.US,"%.1fk",visitorCount/1000f);}
        return String.format(Locale.US,"%.1fw",visitorCount/10000f);
    }

    public static int calculateGridColumns(int photoCount)
    {
        // Two and four photos use two columns, giving 1x2 and 2x2 layouts. One or fewer uses one
        // column, and every other count uses three.
        if (photoCount <= 1)
        {
            return 1;
        }
        if (photoCount == 2 || photoCount == 4)
        {
            return 2;
        }
        return 3;
    }

    protected boolean hasMoreData(int receivedCount,int requestPageSize){
        // A full page means more may follow. A non-positive page size always reports no more.
        return requestPageSize>0 && receivedCount>=requestPageSize;
    }
}
