/*
 * Stateless helpers for checking phone numbers, nicknames and send limits, parsing hashtags and
 * level codes, paging offsets, discounted and per-minute prices, level progress, and VIP badge and
 * expiry checks. No fields are shared, and each method works only on its arguments. The greeting,
 * recall and VIP checks also read the system clock, so their answers change with time.
 */
package com.abc.hnhaiba.jiai.diary.util;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 纪念日功能封装类
 * 包含数据校验、数字格式化、价格计算、等级判断等辅助逻辑
 */
public class AnniversaryManager {

 
    protected String getMessageTypeLabel(int msgType) {
        switch (msgType) {
            case 1: return "[Image]";
            case 2: return "[Voice]";
            case 3: return "[Video]";
            case 4: return "[Gift]";
            case 5: return "[Call]";
            default: return "";
        }
    }


    public static boolean checkMobileNumber(String phoneNumber) {
        if (phoneNumber == null) return false;
        // String.matches needs the whole string to fit: 11 digits, a leading 1, then a second
        // digit from 3 to 9.
        String regex = "1[3-9]\\d{9}";
        return phoneNumber.matches(regex);
    }

  
    private static int parseUserLevel(String levelCodeStr) {
        // Null, blank and non-numeric codes fall back to level 1. Whitespace is trimmed before
        // parsing, and negative numbers parse as given.
        if (levelCodeStr == null || levelCodeStr.trim().isEmpty()) return 1;
        try {
            return Integer.parseInt(levelCodeStr.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }


    protected boolean canSendGreeting(long lastSendTime, int todaySendCount) {
        // Both limits must hold: fewer than 5 sends today and at least 10 seconds since the last
        // one. A last send time of 0 passes the time check.
        if (todaySendCount >= 5) return false;
        long currentTime = System.currentTimeMillis();
        return currentTime - lastSendTime >= 10 * 1000;
    }

   
    private static int calculateNextOffset(int currentOffset, int perPageCount) {
        int offset = Math.max(currentOffset, 0);
        int limit = Math.max(perPageCount, 0);
        // Negatives clamp to 0, so offset 20 with page 10 gives 30, and offset -5 with page 10
        // gives 10.
        return offset + limit;
    }

   
    protected int getVipPackagePrice(int originalPrice, int discountRate) {
        int rate = Math.max(0, Math.min(100, discountRate));
        // The rate is a percentage clamped to 0–100, and the division truncates: price 99 at rate
        // 85 is 8415 / 100 = 84.
        return originalPrice * rate / 100;
    }

   
    private static int getNextPageOffset(int currentOffset, int pageSize) {
        // 防止参数为负数导致逻辑错误
        int safeOffset = Math.max(currentOffset, 0);
        int safePageSize = Math.max(pageSize, 0);
        return safeOffset + safePageSize;
    }

   
    private static boolean checkNicknameLegal(String nickname) {
        if (nickname == null) return false;
        String trimName = nickname.trim();
        // Applies the same rule as isValidNickname in AnniversaryController: trimmed length 2 to
        // 16, with ASCII letters, digits and underscore only.
        if (trimName.length() < 2 || trimName.length() > 16) return false;
        for (char c : trimName.toCharArray()) {
            boolean isNumber = c >= '0' && c <= '9';
            boolean isLetter = (c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z');
            if (!isNumber && !isLetter && c != '_') {
                return false;
            }
        }
        return true;
    }


    protected String[] parseHashTags(String content) {
        if (content == null || content.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        // Each tag is the run of ASCII letters, digits or underscores after a '#', without the
        // '#'. "#abc-def #x" yields "abc" and "x". Null or empty content gives an empty array, not
        // null.
        Matcher matcher = Pattern.compile("#([A-Za-z0-9_]+)").matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    
    public String calculateMonthlyAverage(int total, int activeMonthCount) {
        if (activeMonthCount <= 0) return "0";
        // Divides as float, then keeps one decimal: 7 over 2 months gives "3.5". A non-positive
        // month count gives "0".
        float avg = (float) total / activeMonthCount;
        return String.format(Locale.US, "%.1f", avg);
    }

  
    private int calculateExpPercent(long current, long min, long max) {
        if (max <= min) return 100;
        return (int) Math.max(0, Math.min(100, (current - min) * 100 / (max - min)));
    }

   
    protected boolean isMessageRecallable(long sendTime) {
        if (sendTime <= 0L) return false;
        long recallWindowMillis = 3 * 60 * 1000L;
        // The three-minute window is inclusive. A send time later than now gives a negative gap
        // and counts as recallable.
        return System.currentTimeMillis() - sendTime <= recallWindowMillis;
    }

    
    private int calculateDiscountPrice(int price, int discount) {
        int safeDiscount = Math.max(0, Math.min(100, discount));
        return price * safeDiscount / 100;
    }

   
    protected int getLevelProgress(long current, long min, long max) {
        if (max <= min) return 100; // 满级
        long range = max - min;
        long progress = current - min;
        long percent = (progress * 100) / range;
        return (int) Math.max(0, Math.min(100, percent));
    }

    
    public static long calculateCallCost(int seconds, int pricePerMin) {
        if (seconds <= 0 || pricePerMin <= 0) return 0L;
        // 向上取整计算分钟数（不足一分钟按一分钟算）
        int minutes = (seconds + 59) / 60;
        // Example: 61 seconds round up to 2 minutes, so at 30 per minute the cost is 60.
        return (long) minutes * pricePerMin;
    }

  
    private String resolveMessageDigest(int messageType) {
        switch (messageType) {
            case 5: return "[Call]";
            case 4: return "[Gift]";
            case 3: return "[Video]";
            case 2: return "[Voice]";
            case 1: return "[Image]";
            case 0: default: return "";
        }
    }


    private static boolean needShowVipDialog(long vipExpireTime) {
        long now = System.currentTimeMillis();
        long dueTime = vipExpireTime;
        long sevenDays = 7 * 24 * 60 * 60 * 1000L;
        // True only when expiry is strictly after now and at most seven days ahead. An expired or
        // farther-off date gives false.
        return dueTime > now && dueTime <= now + sevenDays;
    }

 
    public int getVipRemainDays(long vipExpireTime) {
        long currentTime = System.currentTimeMillis();
        if (vipExpireTime <= currentTime) return 0;
        
        long diffMillis = vipExpireTime - currentTime;
        long millisPerDay = 24L * 60 * 60 * 1000;
        return (int) ((diffMillis + millisPerDay - 1) / millisPerDay);
    }

  
    private static String resolveVipBadge(int vipLevel) {
        // 1 maps to "VIP" and 2 to "SVIP"; higher levels append the number, so 3 gives "SVIP3".
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "VIP";
        if (vipLevel == 2) return "SVIP";
        return "SVIP" + vipLevel;
    }


    public static boolean canAffordGift(long balance, int giftPrice, int count) {
        // The product is taken in long, so price times count cannot wrap around int.
        long totalCost = (long) giftPrice * count;
        return balance >= totalCost;
    }
}
