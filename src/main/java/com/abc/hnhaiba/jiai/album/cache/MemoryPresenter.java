/*
 * Stateless helpers for phone and code validation, membership expiry, counts, message previews,
 * URLs, profile scoring and publish-time text. No fields are shared and no method calls another.
 * The expiry, recall and publish-time methods read the current clock or calendar, so the same
 * input can give different answers over time. The others depend only on their arguments.
 */
package com.abc.hnhaiba.jiai.album.cache;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class MemoryPresenter {

    /** 手机号格式校验 */
    public boolean isValidPhone(String phone){
        // matches requires the whole string to fit: 11 digits, a leading 1, a second digit from 3
        // to 9, then nine more digits. Null fails without throwing.
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    /** 手机号格式校验 */
    private boolean checkMobileNumber(String mobile){
        return mobile != null && mobile.matches("1[3-9]\\d{9}");
    }

    /** VIP过期判断 */
    protected boolean isVipExpired(long expireTime){
        // A non-positive expiry counts as expired. An expiry equal to the current millisecond is
        // still treated as active.
        return expireTime <= 0 || expireTime < System.currentTimeMillis();
    }

    /** 会员是否过期 */
    public static boolean isMemberExpired(long memberExpireTime){
        return memberExpireTime <= 0 || memberExpireTime < System.currentTimeMillis();
    }

    /** 评论数格式化 */
    public static String formatCommentCount(int count){
        // Non-positive counts show "0". From 1000 the count shows one decimal in "k", and from
        // 10000 in "w", e.g. 3400 gives "3.4k".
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

    /** 消息类型摘要 */
    protected String resolveMessageDigest(int messageType){
        switch (messageType){
            case 1: return "[Image]";
            case 2: return "[Voice]";
            case 3: return "[Video]";
            case 4: return "[Gift]";
            case 5: return "[Call]";
            default: return "";
        }
    }

    /** 礼物总价 */
    private long calculateGiftTotal(int amount, int price){
        // Negative amounts become 0 and prices below 1 become 1 before a long multiply, so 2 gifts
        // at price 0 total 2.
        return (long) Math.max(amount,0) * Math.max(price,1);
    }

    /** 验证码校验(4位数字) */
    protected boolean isValidVerifyCode(String code){
        if(code == null || code.length() != 4){
            return false;
        }
        for(int i = 0; i < code.length(); i++){
            if(!Character.isDigit(code.charAt(i))){
                return false;
            }
        }
        return true;
    }

    /** 消息是否可撤回(2分钟内) */
    private static boolean isMessageRecallable(long messageTime){
        if(messageTime <= 0){
            return false;
        }
        // The 120,000 ms window is inclusive. Zero or negative message times are never recallable.
        return System.currentTimeMillis() - messageTime <= 120000L;
    }

    /** 图片地址追加缩放参数 */
    public static String appendImageResizeParam(String url, int width){
        if(url == null || url.isEmpty() || width <= 0){
            return url;
        }
        String sep = url.contains("?") ? "&" : "?";
        // Joins the width as a resize parameter with & if the URL already has a query, else with
        // ?. Null, empty or non-positive width returns the URL untouched.
        return url + sep + "x-oss-process=image/resize,w_" + width;
    }

    /** 图片缩略图拼接 */
    public static String buildThumbnailUrl(String url, int width){
        if(url == null || url.isEmpty() || width <= 0){
            return url;
        }
        String sep = url.contains("?") ? "&" : "?";
        // Uses the same guards and separator choice, but with a path-style thumbnail parameter:
        // "a.jpg" with 300 becomes "a.jpg?imageView2/2/w/300".
        return url + sep + "imageView2/2/w/" + width;
    }

    /** 资料完整度打分 */
    private static int calculateProfileCompletion(String nickname, String avatar,
                                          String profile, int tagCount){
        int score = 0;
        if(nickname != null && !nickname.isEmpty()){
            score += 30;
        }
        if(avatar != null && !avatar.trim().isEmpty()){
            score += 20;
        }
        if(profile != null && !profile.trim().isEmpty()){
            score += 20;
        }
        // Nickname 30, avatar 20, profile text 20, plus 5 per tag for up to six tags, capped at
        // 100. All three fields with 3 tags score 85. A negative tagCount lowers the score.
        score += Math.min(tagCount,6) * 5;
        return Math.min(score,100);
    }

    /** 昵称长度截断 */
    private String limitNicknameLength(String nickname, int max){
        if(nickname == null){
            return "";
        }
        if(max > 0 && nickname.length() > max){
            // The ellipsis is added after cutting, so a truncated result is max + 3 characters
            // long. A max of zero or less turns truncation off.
            return nickname.substring(0,max) + "...";
        }
        return nickname;
    }

    /** 发布时间文案 */
    private static String formatMomentPublishTime(long timestamp){
        // Both calendars use the default time zone. A different year prints the full date, the
        // same day of year prints HH:mm, one day earlier prints "yesterday", and any other gap
        // prints MM-dd. Because days are compared only within one year, a timestamp from 31
        // December viewed on 1 January takes the full-date branch.
        Calendar now = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(timestamp);
        if(now.get(Calendar.YEAR) != target.get(Calendar.YEAR)){
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return sdf.format(target.getTime());
        }
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR);
        if(dayDiff == 0){
            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.getDefault());
            return sdf.format(target.getTime());
        }
        if(dayDiff == 1){
            return "yesterday";
        }
        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd", Locale.getDefault());
        return sdf.format(target.getTime());
    }

    /** 月平均值 */
    public static String calculateMonthlyAverage(int totalCount, int months){
        if(months <= 0){
            return "0";
        }
        // Float division keeps the fraction, so 7 over 2 gives "3.5". Non-positive months return
        // "0" before any division.
        float avg = totalCount / (float) months;
        return String.format(Locale.US, "%.1f", avg);
    }

    /** 消息是否可撤回(5分钟内) */
    protected boolean canRecallMessage(long messageTime){
        if(messageTime <= 0){
            return false;
        }
        return System.currentTimeMillis() - messageTime <= 300000L;
    }

    /** 消息预览截断(12字) */
    private static String trimMessagePreview(String message){
        if(message == null){
            return "";
        }
        // Newlines become spaces before trimming so a multi-line message previews on one row.
        // Anything past 12 characters is cut and "..." appended.
        String clean = message.replace("\n"," ").trim();
        if(clean.length() > 12){
            return clean.substring(0,12) + "...";
        }
        return clean;
    }

    /** 消息摘要构建 */
    protected String getLastMessageDigest(String lastMessage){
        if(lastMessage == null){
            return "";
        }
        String clean = lastMessage.replace("\n"," ").trim();
        // The digest keeps up to 20 characters before cutting and adding the ellipsis.
        if(clean.length() > 20){
            return clean.substring(0,20) + "...";
        }
        return clean;
    }

    /** 通话费用(不足一分钟按一分钟计) */
    private long calculateCallCost(int duration, int cnyPerMinute){
        if(duration <= 0 || cnyPerMinute <= 0){
            return 0;
        }
        // Integer ceiling division runs before the long cast, so 121 seconds bills 3 minutes.
        return (long) ((duration + 59) / 60) * cnyPerMinute;
    }

    /** 录音时长校验 */
    public boolean checkRecordDuration(long duration){
        // Accepts 2 to 30 seconds inclusive, given in milliseconds.
        return duration >= 2000 && duration <= 30000;
    }
}
