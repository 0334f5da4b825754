/*
 * Stateless formatting, validation and arithmetic helpers for counts, durations, prices,
 * nicknames, ages, signs and conversation keys. No fields are shared and no method calls another,
 * so each can be used alone in any order. Several methods read the current clock or the default
 * Calendar and locale, so results depend on when and where they run. Products of counts and prices
 * are widened to long before multiplying.
 */
package com.abc.hnhaiba.jiai.anniversary.api;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class FootprintManager {

    /**
     * Non-positive counts give "0". Larger counts compact, so 1234 gives "1.2k" and 15000 gives
     * "1.5w".
     */
    private String formatLikeCount(int count)
    {
        if (count <= 0)
        {
            return "0";
        }
        if (count < 1000)
        {
            return String.valueOf(count);
        }
        if (count < 10000)
        {
            return String.format(Locale.US, "%.1fk", count / 1000f);
        }
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    /**
     * Uses the same scale as formatLikeCount, including "0" for non-positive counts.
     */
    protected String formatCommentCount(int count)
    {
        if (count <= 0)
        {
            return "0";
        }
        if (count < 1000)
        {
            return String.valueOf(count);
        }
        if (count < 10000)
        {
            return String.format(Locale.US, "%.1fk", count / 1000f);
        }
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    protected int getVipPackagePrice(int vipDayPrice, int discountRate)
    {
        // discountRate is a percentage clamped to 0..100, and integer division truncates. A price
        // of 30 at 85 gives 2550/100 = 25.
        int normalizedDiscount = Math.max(0, Math.min(100, discountRate));
        return vipDayPrice * normalizedDiscount / 100;
    }

    public String resolveVipBadge(int vipLevel){
        if(vipLevel<=0){return "";}
        if(vipLevel==1){return "VIP";}
        if(vipLevel==2){return "SVIP";}
        return "SVIP"+vipLevel;
    }

    public String getUnreadBadgeText(int count){
        // Counts above 999 collapse to "999+", and zero or less hides the badge with an empty
        // string.
        if(count<=0){return "";}
        if(count>999){return "999+";}
        return String.valueOf(count);
    }

    private static String formatVoiceDuration(int seconds)
    {
        // 65 gives "01:05" and 3661 gives "1:01:01", and negative input is treated as 0.
        int total = Math.max(seconds, 0);
        int hour = total / 3600;
        int minute = (total % 3600) / 60;
        int second = total % 60;
        if (hour > 0)
        {
            return String.format(Locale.US, "%d:%02d:%02d", hour, minute, second);
        }
        return String.format(Locale.US, "%02d:%02d", minute, second);
    }

    private String ellipsizeNickname(String nickname, int maxLen){
        if(nickname==null){return "";}
        // A non-positive maxLen disables truncation. Otherwise "abcdef" with maxLen 4 gives
        // "abcd...".
        if(maxLen<=0 || nickname.length()<=maxLen){return nickname;}
        return nickname.substring(0,maxLen)+"...";
    }

    private static String trimMessagePreview(String content)
    {
        if (content == null)
        {
            return "";
        }
        String value = content.replace("\n", " ").trim();
        // Keeps up to 28 characters of the flattened, trimmed text before adding "...".
        if (value.length() > 28)
        {
            return value.substring(0, 28) + "...";
        }
        return value;
    }

    protected boolean isValidNickname(String nickname)
    {
        if (nickname == null)
        {
            return false;
        }
        String value = nickname.trim();
        // Length is checked on the trimmed value, so "  ab " passes. Any character other than
        // ASCII letters, digits and underscore fails.
        return value.length() >= 2 && value.length() <= 12 && value.matches("[A-Za-z0-9_]+");
    }

    private static long calculateCallCost(int durationSec, int perMinFee)
    {
        if (durationSec <= 0 || perMinFee <= 0)
        {
            return 0L;
        }
        // A partial minute bills as a whole minute, so 61 seconds gives 2 minutes. The product is
        // taken in long.
        int minutes = (durationSec + 59) / 60;
        return (long) minutes * perMinFee;
    }

    public static String getChatTimeLabel(long timestamp)
    {
        // A future timestamp gives a negative diff and so "just now". From one day on, the label
        // switches to month/day and time in the default locale and time zone.
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 60 * 1000)
        {
            return "just now";
        }
        if (diff < 60 * 60 * 1000)
        {
            return (diff / (60 * 1000)) + " min ago";
        }
        if (diff < 24 * 60 * 60 * 1000)
        {
            return (diff / (60 * 60 * 1000)) + " h ago";
        }
        return new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault()).format(new Date(timestamp));
    }

    private int getInfoCompleteness(String nickName, String headImageUrl, String signature, int tagCount){
        int score=0;
        // The nickname is not trimmed, so a whitespace-only nickname still earns its 30 points,
        // unlike the trimmed avatar and signature checks.
        if(nickName!=null && !nickName.isEmpty()){score+=30;}
        if(headImageUrl!=null && !headImageUrl.trim().isEmpty()){score+=20;}
        if(signature!=null && !signature.trim().isEmpty()){score+=20;}
        // Each tag adds 5 points, up to six tags. For example, a nickname plus 3 tags gives 30 +
        // 15 = 45. The final clamp keeps the score at most 100.
        score+=Math.min(tagCount,6)*5;
        return Math.min(score,100);
    }

    private static String formatUnreadCount(int count)
    {
        if (count <= 0)
        {
            return "";
        }
        // This badge caps at "99+", lower than the "999+" of getUnreadBadgeText.
        if (count > 99)
        {
            return "99+";
        }
        return String.valueOf(count);
    }

    public static String getOnlineStatusText(long lastActiveTime)
    {
        long diff = (System.currentTimeMillis() - lastActiveTime) / (60 * 1000);
        // Under three minutes counts as online, and future times give a negative diff that also
        // reads "Online".
        if (diff < 3)
        {
            return "Online";
        }
        if (diff < 60)
        {
            return "Active " + diff + " min ago";
        }
        if (diff < 24 * 60)
        {
            return "Active " + (diff / 60) + " h ago";
        }
        return "Offline";
    }

    /**
     * Non-positive input returns 0. Age drops by one while the birthday's month and day are still
     * ahead, and never goes below 0.
     */
    public int getAgeFromBirthday(long birthByMs){
        if(birthByMs<=0){return 0;}
        // Both calendars use the default time zone, so the year, month and day compared are local
        // ones.
        Calendar now=Calendar.getInstance();
        Calendar birth=Calendar.getInstance();
        birth.setTimeInMillis(birthByMs);
        int age=now.get(Calendar.YEAR)-birth.get(Calendar.YEAR);
        if(now.get(Calendar.MONTH)<birth.get(Calendar.MONTH) || (now.get(Calendar.MONTH)==birth.get(Calendar.MONTH) && now.get(Calendar.DAY_OF_MONTH)<birth.get(Calendar.DAY_OF_MONTH))){age--;}
        return Math.max(age,0);
    }

    public String getConstellation(int month,int day){
        if(month<1 || month>12){return "";}
        String[] names={"Capricorn","Aquarius","Pisces","Aries","Taurus","Gemini","Cancer","Leo","Virgo","Libra","Scorpio","Sagittarius"};
        // first day of the next sign in each month
        int[] days={20,19,21,20,21,22,23,23,23,24,23,22};
        int idx=month-1;
        // For month 3, day 25, idx is 2 and the limit is 21, so point becomes 3 and the result is
        // Aries. For month 12, day 25, point becomes 12, and 12 % 12 wraps to Capricorn.
        int point=day<days[idx]?idx:month;
        return names[point%12];
    }

    protected long getGiftCoinCost(int giftNum, int singleCost)
    {
        // Negative counts count as 0 and a unit cost below 1 counts as 1, so (3, 0) gives 3.
        return (long) Math.max(giftNum, 0) * Math.max(singleCost, 1);
    }

    private long calculateGiftTotal(int giftCount,int giftValue){
        return (long) Math.max(giftCount, 0) * (long) Math.max(giftValue, 1);
    }

    protected String buildConversationKey(String senderId, String receiverId)
    {
        if (senderId == null || receiverId == null)
        {
            return "";
        }
        // Ordering the pair lexicographically makes the key the same whichever side sends, so
        // ("b","a") and ("a","b") both give "a:b".
        if (senderId.compareTo(receiverId) < 0)
        {
            return senderId + ":" + receiverId;
        }
        return receiverId + ":" + senderId;
    }

    private boolean isBalanceEnough(long balance,int costCoin,int matchCost){
        // The required amount is costCoin times matchCost, widened to long before multiplying.
        return balance>=(long)costCoin*matchCost;
    }
}
