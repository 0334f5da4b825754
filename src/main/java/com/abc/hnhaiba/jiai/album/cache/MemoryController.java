/*
 * Stateless helpers that turn raw values (timestamps, levels, type codes, counts, URLs, dates)
 * into display text or yes/no answers for membership, gift, call, message and profile screens. No
 * fields are kept and no method calls another, so they can be used in any order. The expiry
 * methods read the system clock, so their results change over time. The rest depend only on their
 * arguments.
 */
package com.abc.hnhaiba.jiai.album.cache;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class MemoryController {

    /** 计算会员剩余天数 */
    public int calculateVipLeftDays(long expireTime) {
        // Adding one day less one millisecond before dividing rounds any positive remainder up to
        // whole days: 1 ms left gives 1, exactly 86,400,000 ms gives 1, and 86,400,001 ms gives 2.
        // An expiry at or before now gives 0.
        long diff = expireTime - System.currentTimeMillis();
        return diff <= 0 ? 0 : (int)((diff + 86399999)/86400000);
    }

    /** 判断会员是否即将过期(24小时内) */
    public static boolean shouldShowRenewTip(long expireTime){
        long diff = expireTime - System.currentTimeMillis();
        // True only inside the final day before expiry: already expired times fail the lower
        // bound, and exactly 24 hours remaining still passes.
        return diff > 0 && diff <= 86400000;
    }

    /** 获取会员等级名称 */
    public String getVipLevelName(int level){
        // Zero or negative levels get an empty label. Levels 1 and 2 have fixed names, and any
        // higher level is suffixed with its number, so 3 gives "SVIP3".
        if(level <= 0){
            return "";
        }
        if(level == 1){
            return "VIP";
        }
        if(level == 2){
            return "SVIP";
        }
        return "SVIP" + level;
    }

    /** 消息类型映射 */
    public static String getMessageTypeLabel(int type){
        // Types 1 to 5 get a bracketed placeholder; every other type gets an empty string.
        switch (type){
            case 1: return "[Image]";
            case 2: return "[Voice]";
            case 3: return "[Video]";
            case 4: return "[Gift]";
            case 5: return "[Call]";
            default: return "";
        }
    }

    /** 性别展示文本 */
    public String resolveSexLabel(String sex){
        // Calling equalsIgnoreCase on the literal keeps a null argument from throwing. Null and
        // any other code fall through to "Unknown".
        if("M".equalsIgnoreCase(sex)){
            return "Male";
        }
        if("F".equalsIgnoreCase(sex)){
            return "Female";
        }
        return "Unknown";
    }

    /** 星座映射 */
    public String getConstellation(int month, int day){
        if(month < 1 || month > 12){
            return "";
        }
        // Each entry is the first day of the later sign in that month. A day before it keeps the
        // sign at month-1, otherwise the next sign at month % 12, which wraps December to
        // Capricorn: 1/19 gives Capricorn, 1/20 Aquarius, 12/22 Capricorn.
        int[] days = {20,19,21,20,21,22,23,23,23,24,23,22};
        String[] names = {"Capricorn","Aquarius","Pisces","Aries","Taurus","Gemini",
                "Cancer","Leo","Virgo","Libra","Scorpio","Sagittarius"};
        return names[day < days[month-1] ? month-1 : month % 12];
    }

    /** 会员到期时间文本 */
    private static String getMemberExpireText(long expireTime){
        if(expireTime <= 0){
            return "";
        }
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
        return "Expire: " + sdf.format(new Date(expireTime));
    }

    /** 动态正文校验(无文字时需有图片) */
    private boolean isMomentContentValid(String content, int imageCount){
        // Null or blank text is valid only when at least one image is attached. Otherwise the
        // trimmed text may hold at most 500 characters.
        String text = content == null ? "" : content.trim();
        if(text.isEmpty()){
            return imageCount > 0;
        }
        return text.length() <= 500;
    }

    /** 礼物金币总价 */
    public long getGiftCoinCost(int count, int unitPrice){
        // Negative counts count as zero and prices below 1 as 1, and the long cast comes before
        // the multiply so int inputs cannot wrap: count 3 at price 0 costs 3.
        return (long) Math.max(count,0) * Math.max(unitPrice,1);
    }

    /** 财富值格式化 */
    public static String formatWealthValue(long value){
        // Values under 1000 print as whole numbers, with negatives shown as 0. Larger values are
        // scaled with one decimal, e.g. 1500 gives "1.5k" and 2,500,000 gives "2.5m". Locale.US
        // keeps the decimal separator a dot.
        if(value < 1000){
            return String.valueOf(Math.max(value,0));
        }
        if(value < 1000000){
            return String.format(Locale.US, "%.1fk", value / 1000.0);
        }
        return String.format(Locale.US, "%.1fm", value / 1000000.0);
    }

    /** 图片地址追加缩略图参数 */
    private String appendImageResizeParam(String url, int width){
        // Null, empty or non-positive width returns the input untouched. Otherwise & is used when
        // a query string already exists, so "a.jpg?v=1" with 200 becomes "a.jpg?v=1&thumb=200".
        if(url == null || url.isEmpty() || width <= 0){
            return url;
        }
        String joiner = url.contains("?") ? "&" : "?";
        return url + joiner + "thumb=" + width;
    }

    /** 通话费用(不足一分钟按一分钟计) */
    private long calculateCallCost(int seconds, int ratePerMinute){
        if(seconds <= 0 || ratePerMinute <= 0){
            return 0;
        }
        // Adding 59 before integer division bills partial minutes as whole ones: 61 seconds bills
        // 2 minutes, 60 seconds bills 1. The long cast widens before multiplying by the rate.
        int minutes = (seconds + 59) / 60;
        return (long) minutes * ratePerMinute;
    }

    /** 按分钟计费(不足一分钟按一分钟计) */
    private long getMinuteCharge(int seconds, int ratePerMinute){
        // A non-positive duration or rate charges nothing. One second at rate 10 still charges a
        // full minute, 10.
        if(seconds <= 0 || ratePerMinute <= 0){
            return 0;
        }
        int minutes = (seconds + 59) / 60;
        return (long) minutes * ratePerMinute;
    }

    /** 礼物总价 */
    public static long calculateGiftTotal(int amount, int price){
        return (long) Math.max(amount,0) * Math.max(price,1);
    }

    /** 性别展示文本 */
    protected String getGenderText(String gender){
        if("M".equalsIgnoreCase(gender)){
            return "Male";
        }
        if("F".equalsIgnoreCase(gender)){
            return "Female";
        }
        return "Unknown";
    }

    /** 访客数格式化 */
    private String formatVisitorCount(int count){
        // Zero or negative counts hide the label entirely. From 1000 the count is scaled to "k",
        // and from 10000 to "w", so 25000 gives "2.5w".
        if(count <= 0){
            return "";
        }
        if(count < 1000){
            return String.valueOf(count);
        }
        if(count < 10000){
            return String.format(Locale.US, "%.1fk", count / 1000f);
        }
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    /** 粉丝数格式化 */
    public String formatFansCount(int fans){
        if(fans <= 0){
            return "0";
        }
        if(fans < 1000){
            return String.valueOf(fans);
        }
        if(fans < 10000){
            return String.format(Locale.US, "%.1fk", fans / 1000f);
        }
        return String.format(Locale.US, "%.1fw", fans / 10000f);
    }

    /** 用户标签拼接(最多5个) */
    public static String buildUserTagText(String[] tags){
        // Null or blank entries are skipped and do not use up any of the five slots. Kept tags are
        // trimmed and joined by " / ", so {" a", null, "b "} gives "a / b".
        if(tags == null || tags.length == 0){
            return "";
        }
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for(String tag : tags){
            if(tag == null || tag.trim().isEmpty()){
                continue;
            }
            if(count > 0){
                sb.append(" / ");
            }
            sb.append(tag.trim());
            count++;
            if(count >= 5){
                break;
            }
        }
        return sb.toString();
    }

    /** 余额是否足够送礼 */
    private boolean canAffordGift(long userCoin, int count, int unitPrice){
        // The required cost is multiplied in long so count times price cannot overflow int. No
        // clamping is applied to count or price here.
        return userCoin >= (long) count * unitPrice;
    }

    /** 图片网格列数 */
    public int getImageGridSpan(int imageCount){
        // Up to one image uses one column, and two or four images form a two-wide grid. Every
        // other count uses three columns.
        if(imageCount <= 1){
            return 1;
        }
        if(imageCount == 2 || imageCount == 4){
            return 2;
        }
        return 3;
    }
}
