/*
 * Turns numeric command codes into request URLs for a dispatch.php endpoint, and can append
 * URL-encoded query parameters to them. Callers pass one of the Integer constants, or a plain int,
 * to urlFor, getUrl or buildQuery. urlFor picks a v_class for the code, and buildUrl joins the
 * host, the fixed path, that v_class and the code as v_cmd. The host is looked up through host()
 * each time a URL is built, so the class keeps no mutable state between calls. A code that no
 * urlFor branch matches gives an empty string, not an exception, and buildQuery passes that empty
 * string on unchanged.
 */
package com.oblalio.group.comm;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * 接口命令号，以及根据命令号生成的 dispatch.php 请求地址
 */
public final class DispatchUrls {
	/**
	 * Each commandN constant holds the number N itself, so the name only labels the code. What the
	 * code maps to is decided by value in urlFor. urlFor sends the codes below 200 with v_class 0,
	 * except 43, which gets v_class 1.
	 */
	public static final Integer command0 = 0;
	public static final Integer command2 = 2;
	public static final Integer command5 = 5;
	public static final Integer command7 = 7;
	public static final Integer command9 = 9;
	public static final Integer command10 = 10;
	public static final Integer command11 = 11;
	public static final Integer command12 = 12;
	public static final Integer command13 = 13;
	public static final Integer command14 = 14;
	public static final Integer command16 = 16;
	public static final Integer command17 = 17;
	public static final Integer command18 = 18;
	public static final Integer command19 = 19;
	public static final Integer command20 = 20;
	public static final Integer command21 = 21;
	public static final Integer command23 = 23;
	public static final Integer command24 = 24;
	public static final Integer command25 = 25;
	public static final Integer command26 = 26;
	public static final Integer command27 = 27;
	public static final Integer command28 = 28;
	public static final Integer command29 = 29;
	public static final Integer command30 = 30;
	public static final Integer command31 = 31;
	public static final Integer command32 = 32;
	public static final Integer command33 = 33;
	public static final Integer command34 = 34;
	public static final Integer command35 = 35;
	public static final Integer command36 = 36;
	public static final Integer command39 = 39;
	public static final Integer command40 = 40;
	public static final Integer command41 = 41;
	public static final Integer command42 = 42;
	public static final Integer command43 = 43;
	public static final Integer command44 = 44;
	public static final Integer command45 = 45;
	public static final Integer command46 = 46;
	public static final Integer command47 = 47;
	public static final Integer command48 = 48;
	public static final Integer command49 = 49;
	public static final Integer command50 = 50;
	public static final Integer command51 = 51;
	public static final Integer command52 = 52;
	public static final Integer command53 = 53;
	public static final Integer command54 = 54;
	public static final Integer command55 = 55;
	public static final Integer command56 = 56;
	public static final Integer command57 = 57;
	public static final Integer command59 = 59;
	public static final Integer command62 = 62;
	public static final Integer command63 = 63;
	public static final Integer command64 = 64;
	public static final Integer command66 = 66;
	public static final Integer command67 = 67;
	public static final Integer command68 = 68;
	public static final Integer command69 = 69;
	public static final Integer command70 = 70;
	public static final Integer command71 = 71;
	public static final Integer command72 = 72;
	public static final Integer command74 = 74;
	public static final Integer command75 = 75;
	public static final Integer command76 = 76;
	public static final Integer command77 = 77;
	public static final Integer command78 = 78;
	public static final Integer command79 = 79;
	public static final Integer command80 = 80;
	public static final Integer command81 = 81;
	public static final Integer command82 = 82;
	public static final Integer command83 = 83;
	public static final Integer command85 = 85;
	public static final Integer command86 = 86;
	public static final Integer command87 = 87;
	public static final Integer command88 = 88;
	public static final Integer command89 = 89;
	public static final Integer command90 = 90;
	public static final Integer command91 = 91;
	public static final Integer command92 = 92;
	public static final Integer command93 = 93;
	public static final Integer command94 = 94;
	public static final Integer command95 = 95;
	public static final Integer command96 = 96;
	public static final Integer command97 = 97;
	public static final Integer command98 = 98;
	public static final Integer command99 = 99;
	public static final Integer command100 = 100;
	public static final Integer command101 = 101;
	public static final Integer command102 = 102;
	public static final Integer command103 = 103;
	public static final Integer command104 = 104;
	public static final Integer command105 = 105;
	public static final Integer command106 = 106;
	public static final Integer command107 = 107;
	public static final Integer command108 = 108;
	public static final Integer command110 = 110;
	public static final Integer command15 = 15;
	/**
	 * The 200-range codes are sent with v_class 200 and the 300-range codes with v_class 300. For
	 * example, command303 becomes v_class=300&v_cmd=303.
	 */
	public static final Integer command200 = 200;
	public static final Integer command201 = 201;
	public static final Integer command202 = 202;
	public static final Integer command203 = 203;
	public static final Integer command300 = 300;
	public static final Integer command301 = 301;
	public static final Integer command303 = 303;
	public static final Integer command304 = 304;
	public static final Integer command305 = 305;
	public static final Integer command306 = 306;
	public static final Integer command307 = 307;
	public static final Integer command308 = 308;
	public static final Integer command309 = 309;
	public static final Integer command310 = 310;
	public static final Integer command311 = 311;
	public static final Integer command312 = 312;
	public static final Integer command313 = 313;
	public static final Integer command314 = 314;
	public static final Integer command315 = 315;
	public static final Integer command316 = 316;
	public static final Integer command318 = 318;
	public static final Integer command319 = 319;
	public static final Integer command320 = 320;
	/**
	 * The 400-range codes are sent with v_class 400. The declared numbers skip 401, and urlFor has
	 * no branch for 401, so urlFor(401) returns an empty string.
	 */
	public static final Integer command400 = 400;
	public static final Integer command402 = 402;
	public static final Integer command403 = 403;
	public static final Integer command404 = 404;
	public static final Integer command405 = 405;
	public static final Integer command406 = 406;
	public static final Integer command407 = 407;
	public static final Integer command408 = 408;
	public static final Integer command409 = 409;
	/**
	 * The 500-range codes are sent with v_class 500. The gaps in this run, such as 506 or 514,
	 * have no urlFor branch either, so those numbers map to an empty string.
	 */
	public static final Integer command500 = 500;
	public static final Integer command501 = 501;
	public static final Integer command502 = 502;
	public static final Integer command503 = 503;
	public static final Integer command504 = 504;
	public static final Integer command505 = 505;
	public static final Integer command507 = 507;
	public static final Integer command508 = 508;
	public static final Integer command509 = 509;
	public static final Integer command510 = 510;
	public static final Integer command511 = 511;
	public static final Integer command512 = 512;
	public static final Integer command513 = 513;

	public static final Integer command515 = 515;
	public static final Integer command516 = 516;
	public static final Integer command517 = 517;
	public static final Integer command518 = 518;
	public static final Integer command519 = 519;
	public static final Integer command520 = 520;
	public static final Integer command521 = 521;
	public static final Integer command523 = 523;
	public static final Integer command524 = 524;
	public static final Integer command525 = 525;
	public static final Integer command526 = 526;
	public static final Integer command527 = 527;
	public static final Integer command529 = 529;
	public static final Integer command530 = 530;
	public static final Integer command531 = 531;
	public static final Integer command532 = 532;
	public static final Integer command534 = 534;
	public static final Integer command535 = 535;
	public static final Integer command536 = 536;
	public static final Integer command537 = 537;
	public static final Integer command538 = 538;
	public static final Integer command539 = 539;
	public static final Integer command540 = 540;
	public static final Integer command541 = 541;
	public static final Integer command542 = 542;
	public static final Integer command543 = 543;
	public static final Integer command545 = 545;
	public static final Integer command546 = 546;
	public static final Integer command547 = 547;
	public static final Integer command548 = 548;
	public static final Integer command549 = 549;
	public static final Integer command550 = 550;
	public static final Integer command551 = 551;
	public static final Integer command552 = 552;
	public static final Integer command553 = 553;
	public static final Integer command554 = 554;
	public static final Integer command555 = 555;
	public static final Integer command556 = 556;
	public static final Integer command557 = 557;
	public static final Integer command558 = 558;
	public static final Integer command562 = 562;
	public static final Integer command563 = 563;
	public static final Integer command564 = 564;
	public static final Integer command565 = 565;
	public static final Integer command566 = 566;
	public static final Integer command567 = 567;
	public static final Integer command574 = 574;
	public static final Integer command575 = 575;
	public static final Integer command576 = 576;
	public static final Integer command577 = 577;
	public static final Integer command578 = 578;
	public static final Integer command579 = 579;
	public static final Integer command583 = 583;
	public static final Integer command559 = 559;
	public static final Integer command560 = 560;
	public static final Integer command561 = 561;
	public static final Integer command533 = 533;
	/**
	 * The 600-range codes are sent with v_class 600. They are declared out of numeric order, which
	 * has no effect, because urlFor matches on the value and not on where the constant is
	 * declared.
	 */
	public static final Integer command600 = 600;
	public static final Integer command601 = 601;
	public static final Integer command603 = 603;
	public static final Integer command604 = 604;
	public static final Integer command605 = 605;
	public static final Integer command606 = 606;
	public static final Integer command607 = 607;
	public static final Integer command613 = 613;
	public static final Integer command614 = 614;
	public static final Integer command608 = 608;
	public static final Integer command609 = 609;
	public static final Integer command610 = 610;
	public static final Integer command611 = 611;
	public static final Integer command612 = 612;
	public static final Integer command616 = 616;
	public static final Integer command602 = 602;
	/**
	 * The 700-range codes are sent with v_class 700. For example, urlFor(command706) yields
	 * v_class=700&v_cmd=706.
	 */
	public static final Integer command700 = 700;
	public static final Integer command701 = 701;
	public static final Integer command702 = 702;
	public static final Integer command705 = 705;
	public static final Integer command706 = 706;
	public static final Integer command707 = 707;
	public static final Integer command708 = 708;
	public static final Integer command710 = 710;
	public static final Integer command709 = 709;
	public static final Integer command712 = 712;
	public static final Integer command713 = 713;
	public static final Integer command715 = 715;
	public static final Integer command716 = 716;
	public static final Integer command714 = 714;
	/**
	 * Codes 800 and 900 each get a v_class equal to their own number.
	 */
	public static final Integer command800 = 800;
	public static final Integer command900 = 900;
	/**
	 * 1000 is sent with v_class 1000. 1001, 1002 and 1003 all share v_class 1001 instead of each
	 * using their own number.
	 */
	public static final Integer command1000 = 1000;
	public static final Integer command1001 = 1001;
	public static final Integer command1002 = 1002;
	public static final Integer command1003 = 1003;
	
	/**
	 * Although it is declared apart from the other low codes, 109 is still handled by the last
	 * branch of urlFor and sent with v_class 0.
	 */
	public static final Integer command109 = 109;

	// 调用处使用的命令名，数值取自各回调检查的返回 id；其余取本类已声明而未用的号码，urlFor 中已有对应分支
	public static final Integer GROUP_ACTION = 529;
	/**
	 * Each alias holds the same number as a commandN constant, so urlFor returns the same URL for
	 * both. For example, urlFor(GROUP_INVITE_FRIENDS) equals urlFor(command537).
	 */
	public static final Integer GROUP_INVITE_FRIENDS = 537;
	public static final Integer searchMemberCommand = 583;
	public static final Integer commandOtherUserInfo = 110;
	public static final Integer commandResetFriendFlag = 705;
	public static final Integer commandInviteGroup = 539;
	public static final Integer commandDeleteFriend = 701;
	public static final Integer commandBlogInfo = 92;
	public static final Integer commandMessageList = 606;
	/**
	 * Two names carry 614 (commandMessageSn and CMD_MESSAGE_DETAIL), so both lead to
	 * v_class=600&v_cmd=614.
	 */
	public static final Integer commandMessageSn = 614;
	public static final Integer CMD_MESSAGE_DETAIL = 614;
	public static final Integer commandGroupChatList = 601;
	public static final Integer commandMessageStatus = 602;
	public static final Integer commandReplyMessage = 604;
	public static final Integer weme_cmd_base_new_upload_file_2 = 93;
	public static final Integer groupAdvInfo = 559;
	public static final Integer ELITE_TIES_LIST = 560;
	public static final Integer searchUser = 700;
	public static final Integer postMakeUserBlack = 706;
	public static final Integer commandSendType = 95;
	public static final Integer commandEliteTies = 561;

	/**
	 * 服务器地址 host[:port]：默认为代码给出的地址，运行时可用系统属性 oblalio.server 指定（例如 127.0.0.1:8080）
	 */
	public static String host(String given) {
		// System.getProperty returns the second argument when the property is unset. Because the
		// property is read on every call and never cached, setting oblalio.server while the
		// program runs changes every URL built afterwards.
		return System.getProperty("oblalio.server", given);
	}

	public static String getUrl(int command) {
		// Delegates straight to urlFor, so it returns the same text, including the empty string
		// for an unknown code. Its parameter is a primitive int, so passing a null Integer fails
		// with NullPointerException during unboxing, before urlFor runs.
		return urlFor(command);
	}

	/**
	 * Summary : 根据参数集生成请求URL
	 *
	 * @param params 将参数通过&分隔，并拼接在urlFor(command)的后面
	 */
	public static String buildQuery(int command, Map params) {
		// Collects one key=value& pair per map entry. The trailing ampersand after the last pair
		// is kept. Pairs appear in the map's own iteration order, so a HashMap gives no fixed
		// parameter order and a LinkedHashMap keeps insertion order.
		StringBuilder strQueryParams = new StringBuilder();
		// A raw Iterator and an unchecked cast let any Map through at compile time. A key that
		// is not a String fails with ClassCastException when it reaches encodeComponent.
		for (Iterator it = params.entrySet().iterator(); it.hasNext(); ) {
			@SuppressWarnings("unchecked")
			Map.Entry<String, Object> val = (Map.Entry<String, Object>) it.next();

			// Both key and value go through encodeComponent, so with UTF-8 a space becomes + and
			// an & inside a value becomes %26, and a value cannot split into extra parameters. The
			// value is first turned into text with toString, so the Integer 5 becomes 5. A null
			// value throws NullPointerException at that call.
			strQueryParams.append(encodeComponent(val.getKey())).append("=").append(encodeComponent(val.getValue().toString())).append("&");
		}

		return urlFor(command) + "&" + strQueryParams.toString();
	}

	/**
	 * Percent-encodes one key or value as application/x-www-form-urlencoded text using UTF-8.
	 */
	private static String encodeComponent(String value) {
		try {
			// Java requires every platform to support UTF-8, so the checked
			// UnsupportedEncodingException is not expected here. Rethrowing it as
			// IllegalStateException spares callers a throws clause.
			return URLEncoder.encode(value, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}

	private static String buildUrl(int vClass, int vCmd) {
		return "http://" + host("api.example") + "/2.5.1/dispatch.php?v_class=" + String.valueOf(vClass) + "&v_cmd=" + String.valueOf(vCmd);
	}

	/**
	 * 根据command命令号，取得url；未知命令号返回空字符串
	 */
	public static String urlFor(int command) {
		// Starts empty and stays empty when no branch below matches. That empty string is the only
		// way an unknown code is signalled to callers.
		String url = "";
		// The parameter is a primitive int, so each test unboxes the Integer constant and compares
		// numbers. If the parameter became Integer, == would compare object references, and for
		// codes above 127 it could fail even when the numbers are equal. The first matching branch
		// wins, and since the commandN constants hold distinct values, the order of the branches
		// does not change the result.
		if (command == command0) {
			url = buildUrl(0, command0);
		} else if (command == command2) {
			url = buildUrl(0, command2);
		} else if (command == command5) {
			url = buildUrl(0, command5);
		} else if (command == command7) {
			url = buildUrl(0, command7);
		} else if (command == command9) {
			url = buildUrl(0, command9);
		} else if (command == command10) {
			url = buildUrl(0, command10);
		} else if (command == command11) {
			url = buildUrl(0, command11);
		} else if (command == command12) {
			url = buildUrl(0, command12);
		} else if (command == command13) {
			url = buildUrl(0, command13);
		} else if (command == command14) {
			url = buildUrl(0, command14);
		} else if (command == command62) {
			url = buildUrl(0, command62);
		} else if (command == command63) {
			url = buildUrl(0, command63);
		} else if (command == command64) {
			url = buildUrl(0, command64);
		} else if (command == command66) {
			url = buildUrl(0, command66);
		} else if (command == command67) {
			url = buildUrl(0, command67);
		} else if (command == command68) {
			url = buildUrl(0, command68);
		} else if (command == command69) {
			url = buildUrl(0, command69);
		} else if (command == command70) {
			url = buildUrl(0, command70);
		} else if (command == command71) {
			url = buildUrl(0, command71);
		} else if (command == command72) {
			url = buildUrl(0, command72);
		} else if (command == command74) {
			url = buildUrl(0, command74);
		} else if (command == command75) {
			url = buildUrl(0, command75);
		} else if (command == command76) {
			url = buildUrl(0, command76);
		} else if (command == command77) {
			url = buildUrl(0, command77);
		} else if (command == command78) {
			url = buildUrl(0, command78);
		} else if (command == command79) {
			url = buildUrl(0, command79);
		} else if (command == command80) {
			url = buildUrl(0, command80);
		} else if (command == command81) {
			url = buildUrl(0, command81);
		} else if (command == command82) {
			url = buildUrl(0, command82);
		} else if (command == command83) {
			url = buildUrl(0, command83);
		} else if (command == command91) {
			url = buildUrl(0, command91);
		} else if (command == command92) {
			url = buildUrl(0, command92);
		} else if (command == command93) {
			url = buildUrl(0, command93);
		} else if (command == command94) {
			url = buildUrl(0, command94);
		} else if (command == command95) {
			url = buildUrl(0, command95);
		} else if (command == command96) {
			url = buildUrl(0, command96);
		} else if (command == command97) {
			url = buildUrl(0, command97);
		} else if (command == command98) {
			url = buildUrl(0, command98);
		} else if (command == command99) {
			url = buildUrl(0, command99);
		} else if (command == command100) {
			url = buildUrl(0, command100);
		} else if (command == command101) {
			url = buildUrl(0, command101);
		} else if (command == command102) {
			url = buildUrl(0, command102);
		} else if (command == command103) {
			url = buildUrl(0, command103);
		} else if (command == command104) {
			url = buildUrl(0, command104);
		} else if (command == command105) {
			url = buildUrl(0, command105);
		} else if (command == command106) {
			url = buildUrl(0, command106);
		} else if (command == command107) {
			url = buildUrl(0, command107);
		} else if (command == command108) {
			url = buildUrl(0, command108);
		} else if (command == command110) {
			url = buildUrl(0, command110);
		} else if (command == command85) {
			url = buildUrl(0, command85);
		} else if (command == command86) {
			url = buildUrl(0, command86);
		} else if (command == command87) {
			url = buildUrl(0, command87);
		} else if (command == command88) {
			url = buildUrl(0, command88);
		} else if (command == command89) {
			url = buildUrl(0, command89);
		} else if (command == command90) {
			url = buildUrl(0, command90);
		} else if (command == command15) {
			url = buildUrl(0, command15);
		} else if (command == command16) {
			url = buildUrl(0, command16);
		} else if (command == command17) {
			url = buildUrl(0, command17);
		} else if (command == command19) {
			url = buildUrl(0, command19);
		} else if (command == command18) {
			url = buildUrl(0, command18);
		} else if (command == command20) {
			url = buildUrl(0, command20);
		} else if (command == command21) {
			url = buildUrl(0, command21);
		} else if (command == command23) {
			url = buildUrl(0, command23);
		} else if (command == command24) {
			url = buildUrl(0, command24);
		} else if (command == command28) {
			url = buildUrl(0, command28);
		} else if (command == command303) {
			// Branches for the 300 range are interleaved with v_class 0 branches. Each one still
			// sends its own code with v_class 300, so urlFor(303) gives v_class=300&v_cmd=303.
			url = buildUrl(300, command303);
		} else if (command == command25) {
			url = buildUrl(0, command25);
		} else if (command == command26) {
			url = buildUrl(0, command26);
		} else if (command == command30) {
			url = buildUrl(0, command30);
		} else if (command == command31) {
			url = buildUrl(0, command31);
		} else if (command == command304) {
			url = buildUrl(300, command304);
		} else if (command == command27) {
			url = buildUrl(0, command27);
		} else if (command == command29) {
			url = buildUrl(0, command29);
		} else if (command == command301) {
			url = buildUrl(300, command301);
		} else if (command == command200) {
			url = buildUrl(200, command200);
		} else if (command == command300) {
			url = buildUrl(300, command300);
		} else if (command == command201) {
			url = buildUrl(200, command201);
		} else if (command == command202) {
			url = buildUrl(200, command202);
		} else if (command == command203) {
			url = buildUrl(200, command203);
		} else if (command == command305) {
			url = buildUrl(300, command305);
		} else if (command == command400) {
			url = buildUrl(400, command400);
		} else if (command == command32) {
			url = buildUrl(0, command32);
		} else if (command == command33) {
			url = buildUrl(0, command33);
		} else if (command == command34) {
			url = buildUrl(0, command34);
		} else if (command == command35) {
			url = buildUrl(0, command35);
		} else if (command == command36) {
			url = buildUrl(0, command36);
		} else if (command == command39) {
			url = buildUrl(0, command39);
		} else if (command == command307) {
			url = buildUrl(300, command307);
		} else if (command == command308) {
			url = buildUrl(300, command308);
		} else if (command == command409) {
			url = buildUrl(400, command409);
		} else if (command == command402) {
			url = buildUrl(400, command402);
		} else if (command == command403) {
			url = buildUrl(400, command403);
		} else if (command == command404) {
			url = buildUrl(400, command404);
		} else if (command == command405) {
			url = buildUrl(400, command405);
		} else if (command == command406) {
			url = buildUrl(400, command406);
		} else if (command == command315) {
			url = buildUrl(300, command315);
		} else if (command == command316) {
			url = buildUrl(300, command316);
		} else if (command == command407) {
			url = buildUrl(400, command407);
		} else if (command == command408) {
			url = buildUrl(400, command408);
		} else if (command == command306) {
			url = buildUrl(300, command306);
		} else if (command == command309) {
			url = buildUrl(300, command309);
		} else if (command == command310) {
			url = buildUrl(300, command310);
		} else if (command == command311) {
			url = buildUrl(300, command311);
		} else if (command == command312) {
			url = buildUrl(300, command312);
		} else if (command == command313) {
			url = buildUrl(300, command313);
		} else if (command == command314) {
			url = buildUrl(300, command314);
		} else if (command == command40) {
			url = buildUrl(0, command40);
		} else if (command == command41) {
			url = buildUrl(0, command41);
		} else if (command == command43) {
			// 43 is the one code below 200 given v_class 1, so it yields v_class=1&v_cmd=43 rather
			// than v_class=0.
			url = buildUrl(1, command43);
		} else if (command == command42) {
			url = buildUrl(0, command42);
		} else if (command == command44) {
			url = buildUrl(0, command44);
		} else if (command == command45) {
			url = buildUrl(0, command45);
		} else if (command == command46) {
			url = buildUrl(0, command46);
		} else if (command == command47) {
			url = buildUrl(0, command47);
		} else if (command == command48) {
			url = buildUrl(0, command48);
		} else if (command == command500) {
			url = buildUrl(500, command500);
		} else if (command == command501) {
			url = buildUrl(500, command501);
		} else if (command == command507) {
			url = buildUrl(500, command507);
		} else if (command == command508) {
			url = buildUrl(500, command508);
		} else if (command == command509) {
			url = buildUrl(500, command509);
		} else if (command == command510) {
			url = buildUrl(500, command510);
		} else if (command == command511) {
			url = buildUrl(500, command511);
		} else if (command == command512) {
			url = buildUrl(500, command512);
		} else if (command == command513) {
			url = buildUrl(500, command513);
		} else if (command == command515) {
			url = buildUrl(500, command515);
		} else if (command == command516) {
			url = buildUrl(500, command516);
		} else if (command == command517) {
			url = buildUrl(500, command517);
		} else if (command == command518) {
			url = buildUrl(500, command518);
		} else if (command == command519) {
			url = buildUrl(500, command519);
		} else if (command == command520) {
			url = buildUrl(500, command520);
		} else if (command == command521) {
			url = buildUrl(500, command521);
		} else if (command == command523) {
			url = buildUrl(500, command523);
		} else if (command == command524) {
			url = buildUrl(500, command524);
		} else if (command == command525) {
			url = buildUrl(500, command525);
		} else if (command == command526) {
			url = buildUrl(500, command526);
		} else if (command == command527) {
			url = buildUrl(500, command527);
		} else if (command == command529) {
			// 529 is also reachable as GROUP_ACTION, so both names produce v_class=500&v_cmd=529.
			url = buildUrl(500, command529);
		} else if (command == command530) {
			url = buildUrl(500, command530);
		} else if (command == command531) {
			url = buildUrl(500, command531);
		} else if (command == command532) {
			url = buildUrl(500, command532);
		} else if (command == command534) {
			url = buildUrl(500, command534);
		} else if (command == command535) {
			url = buildUrl(500, command535);
		} else if (command == command536) {
			url = buildUrl(500, command536);
		} else if (command == command537) {
			url = buildUrl(500, command537);
		} else if (command == command538) {
			url = buildUrl(500, command538);
		} else if (command == command539) {
			url = buildUrl(500, command539);
		} else if (command == command540) {
			url = buildUrl(500, command540);
		} else if (command == command541) {
			url = buildUrl(500, command541);
		} else if (command == command542) {
			url = buildUrl(500, command542);
		} else if (command == command543) {
			url = buildUrl(500, command543);
		} else if (command == command545) {
			url = buildUrl(500, command545);
		} else if (command == command546) {
			url = buildUrl(500, command546);
		} else if (command == command547) {
			url = buildUrl(500, command547);
		} else if (command == command548) {
			url = buildUrl(500, command548);
		} else if (command == command549) {
			url = buildUrl(500, command549);
		} else if (command == command550) {
			url = buildUrl(500, command550);
		} else if (command == command551) {
			url = buildUrl(500, command551);
		} else if (command == command552) {
			url = buildUrl(500, command552);
		} else if (command == command553) {
			url = buildUrl(500, command553);
		} else if (command == command554) {
			url = buildUrl(500, command554);
		} else if (command == command555) {
			url = buildUrl(500, command555);
		} else if (command == command556) {
			url = buildUrl(500, command556);
		} else if (command == command557) {
			url = buildUrl(500, command557);
		} else if (command == command558) {
			url = buildUrl(500, command558);
		} else if (command == command561) {
			// 561 is also reachable as commandEliteTies. The neighbouring codes 559 and 560 are
			// matched further down, and they still get v_class 500.
			url = buildUrl(500, command561);
		} else if (command == command562) {
			url = buildUrl(500, command562);
		} else if (command == command563) {
			url = buildUrl(500, command563);
		} else if (command == command564) {
			url = buildUrl(500, command564);
		} else if (command == command565) {
			url = buildUrl(500, command565);
		} else if (command == command566) {
			url = buildUrl(500, command566);
		} else if (command == command567) {
			url = buildUrl(500, command567);
		} else if (command == command574) {
			url = buildUrl(500, command574);
		} else if (command == command575) {
			url = buildUrl(500, command575);
		} else if (command == command576) {
			url = buildUrl(500, command576);
		} else if (command == command577) {
			url = buildUrl(500, command577);
		} else if (command == command578) {
			url = buildUrl(500, command578);
		} else if (command == command579) {
			url = buildUrl(500, command579);
		} else if (command == command583) {
			url = buildUrl(500, command583);
		} else if (command == command559) {
			// 559 and 560, which are groupAdvInfo and ELITE_TIES_LIST, land here after the rest of
			// the 500 range. The v_class is still 500.
			url = buildUrl(500, command559);
		} else if (command == command560) {
			url = buildUrl(500, command560);
		} else if (command == command533) {
			url = buildUrl(500, command533);
		} else if (command == command502) {
			url = buildUrl(500, command502);
		} else if (command == command505) {
			url = buildUrl(500, command505);
		} else if (command == command503) {
			url = buildUrl(500, command503);
		} else if (command == command504) {
			url = buildUrl(500, command504);
		} else if (command == command49) {
			url = buildUrl(0, command49);
		} else if (command == command318) {
			url = buildUrl(300, command318);
		} else if (command == command319) {
			url = buildUrl(300, command319);
		} else if (command == command320) {
			url = buildUrl(300, command320);
		} else if (command == command50) {
			url = buildUrl(0, command50);
		} else if (command == command42) {
			url = buildUrl(0, command42);
		} else if (command == command56) {
			url = buildUrl(0, command56);
		} else if (command == command57) {
			url = buildUrl(0, command57);
		} else if (command == command59) {
			url = buildUrl(0, command59);
		} else if (command == command51) {
			url = buildUrl(0, command51);
		} else if (command == command52) {
			url = buildUrl(0, command52);
		} else if (command == command601) {
			url = buildUrl(600, command601);
		} else if (command == command600) {
			url = buildUrl(600, command600);
		} else if (command == command603) {
			url = buildUrl(600, command603);
		} else if (command == command604) {
			url = buildUrl(600, command604);
		} else if (command == command605) {
			url = buildUrl(600, command605);
		} else if (command == command606) {
			url = buildUrl(600, command606);
		} else if (command == command607) {
			url = buildUrl(600, command607);
		} else if (command == command613) {
			url = buildUrl(600, command613);
		} else if (command == command614) {
			// This is the branch that both commandMessageSn and CMD_MESSAGE_DETAIL reach.
			url = buildUrl(600, command614);
		} else if(command == command608){
			url = buildUrl(600, command608);
		} else if(command == command609){
			url = buildUrl(600, command609);
		} else if(command == command610){
			url = buildUrl(600, command610);
		} else if(command == command611){
			url = buildUrl(600, command611);
		} else if(command == command612){
			url = buildUrl(600, command612);
		} else if(command == command616){
			url = buildUrl(600, command616);
		} else if (command == command53) {
			url = buildUrl(0, command53);
		} else if (command == command54) {
			url = buildUrl(0, command54);
		} else if (command == command55) {
			url = buildUrl(0, command55);
		} else if (command == command602) {
			// 602, which is commandMessageStatus, sits after the v_class 0 branches for 53 to 55,
			// but it still gets v_class 600.
			url = buildUrl(600, command602);
		} else if (command == command700) {
			// 700, which is searchUser, opens the 700 range. Each code from here to 716 keeps
			// v_class 700 whatever its position in the chain.
			url = buildUrl(700, command700);
		} else if (command == command701){
			url = buildUrl(700, command701);
		} else if (command == command702){
			url = buildUrl(700, command702);
		} else if (command == command705){
			url = buildUrl(700, command705);
		} else if (command == command706){
			url = buildUrl(700, command706);
		} else if (command == command707){
			url = buildUrl(700, command707);
		} else if (command == command708){
			url = buildUrl(700, command708);
		} else if (command == command710){
			url = buildUrl(700, command710);
		} else if (command == command709){
			url = buildUrl(700, command709);
		} else if (command == command712){
			url = buildUrl(700, command712);
		} else if (command == command713){
			url = buildUrl(700, command713);
		} else if (command == command715){
			url = buildUrl(700, command715);
		} else if (command == command716){
			url = buildUrl(700, command716);
		} else if (command == command714){
			url = buildUrl(700, command714);
		} else if (command == command800){
			// 800 and 900 are the only codes in their hundreds that have a branch, and each is
			// sent with its own number as v_class.
			url = buildUrl(800, command800);
		} else if (command == command900) {
			url = buildUrl(900, command900);
		} else if(command == command1000){
			// 1000 uses v_class 1000, while the three codes after it switch to v_class 1001.
			url = buildUrl(1000, command1000);
		} else if (command == command1001) {
			// 1001 to 1003 share v_class 1001. For example, urlFor(1002) gives
			// v_class=1001&v_cmd=1002.
			url = buildUrl(1001, command1001);
		} else if (command == command1002) {
			url = buildUrl(1001, command1002);
		} else if (command == command1003) {
			url = buildUrl(1001, command1003);
		} else if (command == command109) {
			// 109 is the last branch. Any number that fails every test above falls through to the
			// empty result.
			url = buildUrl(0, command109);
		}

		// For a number with no branch, such as 1 or 22, this returns the empty string. Neither
		// getUrl nor buildQuery checks for it, so callers that need a real URL must test for empty
		// text themselves.
		return url;
	}

}
