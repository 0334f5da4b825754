/*
 * Stateless helpers for level progress, greeting limits, counts, durations, prices, age, zodiac
 * sign, masked phone text and badges. No fields are kept, so methods can be called in any order.
 * The greeting, expiry and age methods read the current time, and the date text uses the default
 * locale and time zone.
 */
package com.abc.hnhaiba.jiai.album.cache;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class MemoryReporter {

    /** 手机号格式校验 */
    private static boolean isValidPhone(String phone){
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    /** 等级进度百分比 */
    public int getLevelProgress(long exp, long currentLevelExp, long nextLevelExp){
        // A level range that does not increase reports full progress rather than dividing by zero.
        if(nextLevelExp <= currentLevelExp){
            return 100;
        }
        // Progress is the earned share of the current level's range: exp 150 between 100 and 300
        // gives 50 * 100 / 200 = 25. Values below or above the range are clamped to 0 or 100.
        long progress = (exp - currentLevelExp) * 100 / (nextLevelExp - currentLevelExp);
        return (int) Math.max(0, Math.min(100, progress));
    }

    /** 是否可以打招呼(每日上限与间隔) */
    private static boolean canSendGreeting(long lastSendTime, int todaySendCount){
        // Counts 0 to 4 may send, so at most five greetings go out per day. Each one must also
        // come at least 30 seconds after the previous one.
        if(todaySendCount >= 5){
            return false;
        }
        return System.currentTimeMillis() - lastSendTime >= 30000L;
    }

    /** 粉丝数格式化 */
    private String formatFansCount(int count){
        // Non-positive counts hide the text. From 1000 the count scales to "k", and from 10000 to
        // "w", e.g. 15000 gives "1.5w".
        if(count <= 0){
            return "";
        }
        if(count < 1000){
            return String.valueOf(count);
        }
        if(count < 10000){
            float value = count / 1000f;
            return String.format(Locale.US, "%.1fk", value);
        }
        float value = count / 10000f;
        return String.format(Locale.US, "%.1fw", value);
    }

    /** 会员是否过期 */
    private static boolean isMemberExpired(long expireTime){
        return expireTime <= 0 || expireTime < System.currentTimeMillis();
    }

    /** 礼物总价 */
    public static long calculateGiftTotal(int amount, int price){
        // Negative amounts count as 0 and prices below 1 as 1, multiplied in long.
        return (long) Math.max(amount,0) * Math.max(price,1);
    }

    /** 图片缩略图参数拼接 */
    private static String appendImageResizeParam(String url, int width){
        if(url == null || url.isEmpty() || width <= 0){
            return url;
        }
        String sep = url.contains("?") ? "&" : "?";
        // Appends a path-style thumbnail parameter after ? or &. Null, empty or non-positive width
        // input is returned unchanged.
        return url + sep + "imageView2/2/w/" + width;
    }

    /** 用户标签拼接(最多5个) */
    public String buildUserTagText(String[] tags){
        if(tags == null || tags.length == 0){
            return "";
        }
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for(String tag : tags){
            // Blank or null tags do not use up any of the five slots. Kept tags are trimmed and
            // joined with " | ".
            if(tag == null || tag.trim().isEmpty()){
                continue;
            }
            if(count > 0){
                sb.append(" | ");
            }
            sb.append(tag.trim());
            count++;
            if(count >= 5){
                break;
            }
        }
        return sb.toString();
    }

    /** 点赞数格式化 */
    public static String formatLikeCount(int count){
        if(count <= 0){
            return "0";
        }
        if(count < 1000){
            return String.valueOf(count);
        }
        if(count < 10000){
            return String.format(Locale.US, "%.1fk", count / 1000f);
        }
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    /** 语音时长校验 */
    private static boolean isVoiceDurationValid(long duration){
        // Valid voice clips last 1 to 60 seconds inclusive, given in milliseconds.
        return duration >= 1000 && duration <= 60000;
    }

    /** 性别展示文本 */
    private String getGenderText(String sex){
        // Calling equalsIgnoreCase on the literal makes null safe. Null and any other code map to
        // "Unknown".
        if("M".equalsIgnoreCase(sex)){
            return "Male";
        }
        if("F".equalsIgnoreCase(sex)){
            return "Female";
        }
        return "Unknown";
    }

    /** 会员到期时间文本 */
    public static String getMemberExpireText(long expireTime){
        if(expireTime <= 0){
            return "";
        }
        // Non-positive times give an empty string. Other times are formatted in the default locale
        // and time zone.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());
        return "Expires on " + sdf.format(new Date(expireTime));
    }

    /** 手机号脱敏展示 */
    private static String formatDisplayPhone(String phone){
        // Null input or input shorter than seven characters is returned as given. Otherwise the
        // first three and last four characters surround four asterisks, so "1234567" becomes
        // "123****4567".
        if(phone == null || phone.length() < 7){
            return phone;
        }
        return phone.substring(0,3) + "****" + phone.substring(phone.length()-4);
    }

    /** 折扣价计算(折扣按百分比) */
    public static int calculateDiscountPrice(int original, int discount){
        // The discount is the percentage of the price that is kept, clamped to 0–100, and integer
        // division floors the result: 1999 at 80 gives 1599.
        int off = Math.max(0, Math.min(100, discount));
        return original * off / 100;
    }

    /** 昵称长度截断 */
    protected String ellipsizeNickname(String nickname, int max){
        if(nickname == null){
            return "";
        }
        // A max of zero or less turns truncation off. A cut name gets "..." appended, making it
        // max + 3 characters long.
        if(max > 0 && nickname.length() > max){
            return nickname.substring(0, max) + "...";
        }
        return nickname;
    }

    /** 年龄计算 */
    public int calculateAge(long birthTimestamp){
        // A non-positive timestamp means no birth date and gives 0. The year difference uses the
        // default time zone.
        if(birthTimestamp <= 0){
            return 0;
        }
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthTimestamp);
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // A birthday not yet reached by month and day this year lowers the age by one. A future
        // birth date is clamped to 0.
        int nowMonth = now.get(Calendar.MONTH);
        int birthMonth = birth.get(Calendar.MONTH);
        if(nowMonth < birthMonth || (nowMonth == birthMonth
                && now.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))){
            age--;
        }
        return Math.max(age, 0);
    }
    /** 星座映射 */
    public String getConstellation(int month, int day){
        if(month < 1 || month > 12){
            return "";
        }
        int[] boundary = {20,19,21,20,21,22,23,23,23,24,23,22};
        String[] sign = {"Capricorn","Aquarius","Pisces","Aries","Taurus","Gemini",
                "Cancer","Leo","Virgo","Libra","Scorpio","Sagittarius"};
        // Days below the month's boundary keep the sign at month-1, and later days advance to
        // month % 12: 6/21 gives Gemini, 6/22 gives Cancer.
        return sign[day < boundary[month-1] ? month-1 : month % 12];
    }

    /** 通话时长格式化 */
    private String formatCallDuration(int duration){
        // Negative durations clamp to zero, and hours appear only when non-zero: 59 gives "00:59",
        // 3600 gives "1:00:00".
        int seconds = Math.max(duration,0);
        int hour = seconds / 3600;
        int minute = (seconds % 3600) / 60;
        int second = seconds % 60;
        if(hour > 0){
            return String.format(Locale.US,"%d:%02d:%02d",hour,minute,second);
        }
        return String.format(Locale.US,"%02d:%02d",minute,second);
    }

    /** 图片网格列数 */
    private int getImageGridSpan(int count){
        // Up to one image uses one column, two or four images use two, and every other count uses
        // three.
        if(count <= 1){
            return 1;
        }
        if(count == 2 || count == 4){
            return 2;
        }
        return 3;
    }

    /** 未读角标文本 */
    private String getUnreadBadgeText(int count){
        if(count <= 0){
            return "";
        }
        // Counts above 99 collapse to "99+", and zero or negative counts hide the badge.
        if(count > 99){
            return "99+";
        }
        return String.valueOf(count);
    }
}
