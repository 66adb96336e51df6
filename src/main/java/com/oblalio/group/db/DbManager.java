/*
 * Owns the app's single SQLite file through one process-wide SQLiteOpenHelper and defines its
 * whole schema of eighteen tables. Callers reach the database via getInstance, or via execute and
 * queryString, which fetch that same instance and run raw SQL on it. All three are static
 * synchronized on the class lock, so they run one at a time with each other. On first open Android
 * calls onCreate, which runs every create*Table helper. When the stored version is below
 * DATABASE_VERSION it calls onUpgrade, which pairs dropTable with the matching create helper for
 * each table. The create helpers issue plain CREATE TABLE and CREATE INDEX statements, so they
 * need the table and its index names to be absent.
 */
package com.oblalio.group.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

/**
 * Each create helper is private and static and takes the open SQLiteDatabase that SQLiteOpenHelper
 * hands to onCreate or onUpgrade, so the statements run on that connection. The tabs and spaces
 * inside the SQL strings only align the source; SQLite reads them as plain whitespace.
 */
public class DbManager extends SQLiteOpenHelper {

    /**
     * Lazily built shared helper; set once by getInstance and never cleared, so it lives for the
     * whole process.
     */
    private static DbManager instance = null;
    /**
     * File name handed to SQLiteOpenHelper; Android keeps it in the app's private databases
     * directory.
     */
    private static final String DATABASE_NAME = "weme.db";
    /**
     * Evaluates to 427. SQLiteOpenHelper compares it with the version stored in the file: a new
     * file gets onCreate, a lower stored version gets onUpgrade, and a higher one goes to
     * onDowngrade, which this class does not override.
     */
    private static final int DATABASE_VERSION = 202 + 225;
    /**
     * Log tag used by onUpgrade.
     */
    private static final String TAG = "c_db_open_helper";

    /**
     * Private, so getInstance is the only way to build a helper. Passing null as the CursorFactory
     * gives the default cursors.
     */
    private DbManager(Context context, String mDatabaseName) {
        super(context, mDatabaseName, null, DATABASE_VERSION);// 创建数据库	
    }

    /**
     * This is static synchronized, so it shares the DbManager.class lock with queryString
     * and getInstance. Calls that go through these helpers run one at a time. Any SQL error from
     * execSQL reaches the caller unchanged.
     */
    public static synchronized void execute(Context context, String sql){
    	//get from exist instance
        SQLiteDatabase db = DbManager.getInstance(context).getWritableDatabase();
        // The database is first opened here or in queryString, and SQLiteOpenHelper runs onCreate
        // or onUpgrade at that point. A first call can therefore build or rebuild every table
        // before the given SQL runs.
        db.execSQL(sql);
    }
    
    /**
     * Returns column 0 of the first result row as a string, or an empty string when there are no
     * rows or that value is SQL NULL. For example, "select count(*) from message" on an empty
     * table gives "0", while a select that matches nothing gives "". Exceptions from rawQuery or
     * getString propagate to the caller.
     */
    public static synchronized String queryString(Context context, String sql){
    	// Starts as the empty-string fallback, so callers never receive null from this method.
    	String sReturn = "";
    	Cursor cCursor = null;
    	try {
	    	SQLiteDatabase db = DbManager.getInstance(context).getReadableDatabase();
	        // The SQL is passed with no bind arguments, so any values must already be written into
	        // the string.
	        cCursor = db.rawQuery(sql, null);
	        // Only the first row is read; further rows are ignored.
	        if (cCursor.getCount() > 0) {
				cCursor.moveToFirst();
				sReturn = cCursor.getString(0);
				// getString returns null for a SQL NULL, which is mapped to "" here to keep the
				// non-null return.
				if (sReturn == null) {
					sReturn = "";
				}
	        }
    	} finally {
    		// cCursor is still null if getReadableDatabase or rawQuery threw, so the guard stops
    		// close from throwing a second exception over the first.
    		if (cCursor != null) {
    			cCursor.close();
    		}
    	}
        
        return sReturn;
    }

    /**
     * Only the first caller's Context is used to build the helper; later calls return the same
     * instance whatever Context they pass.
     */
    public static synchronized DbManager getInstance(Context context) {
        if (instance == null) {
            // The method itself already holds the DbManager.class monitor, so this block re-enters
            // the same lock; Java monitors are reentrant, so it cannot deadlock.
            synchronized (DbManager.class) {
                if (instance == null) {
                    instance = new DbManager(context, DATABASE_NAME);
                }
            }
        }
        return instance;
    }

    /**
     * Called by SQLiteOpenHelper inside its own transaction when the file has no schema yet. If
     * any helper throws, the whole creation rolls back and the next open tries again.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
    	// Each helper builds one table plus its indexes. A new table needs a call here and a
    	// drop-and-create pair in onUpgrade, or upgraded installs will not have it.
    	createUserFriendTable(db);
        createMessageTable(db);
        createChatInformationFilterTable(db);
        createWemeGroupListTable(db);
        createWemeGroupBlacklistTable(db);
        createWemeGroupBlockerlistTable(db);
        createWemeGroupSuperIdxTable(db);
        createWemeGroupUserTable(db);
        createUserInfoTable(db);
        createUserActionTrackerTable(db);
        createWemeGroupCategoryTable(db);
        createWemeGroupTable(db);
        createExpressionCardTable(db);
        createGroupMessageCurrentIndexTable(db);
        createMessageNotifyTable(db);
        createMessageNotifyCenterTable(db);
        createWemeKeywordTable(db);
        createEliteTiesStatusTable(db);
    }

    // Drops every table and recreates it; existing data is discarded on upgrade
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    	// Logs the target version, 427, not oldVersion, so the log line looks the same for every
    	// starting version.
    	Log.d(TAG, "update weme.db version =>" + String.valueOf(DATABASE_VERSION));
    	// Each table is dropped right before it is rebuilt because the create helpers use plain
    	// CREATE TABLE, which fails if the table still exists. Dropping a table also drops its
    	// indexes, so the CREATE INDEX statements that follow do not collide with the old ones.
    	dropTable(db, "chat_information_filter");
    	createChatInformationFilterTable(db);
    	dropTable(db, "message");
        createMessageTable(db);
        dropTable(db, "user_action_tracker");
        createUserActionTrackerTable(db);
        dropTable(db, "user_info");
        createUserInfoTable(db);
        dropTable(db, "user_friend");
        createUserFriendTable(db);
        dropTable(db, "weme_group_list");
        createWemeGroupListTable(db);
        dropTable(db, "weme_group_blacklist");
        createWemeGroupBlacklistTable(db);
        dropTable(db, "weme_group_blockerlist");
        createWemeGroupBlockerlistTable(db);
        dropTable(db, "weme_group_super_idx");
        createWemeGroupSuperIdxTable(db);
        dropTable(db, "weme_group_user");
        createWemeGroupUserTable(db);
        dropTable(db, "weme_group_category");
        createWemeGroupCategoryTable(db);
        dropTable(db, "weme_group");
        createWemeGroupTable(db);
        dropTable(db, "group_message_current_index_id");
        createGroupMessageCurrentIndexTable(db);
        dropTable(db, "message_notify");
        createMessageNotifyTable(db);
        dropTable(db, "message_notify_center");
        createMessageNotifyCenterTable(db);
        dropTable(db, "expression_card");
    	createExpressionCardTable(db);
    	dropTable(db, "weme_keyword");
    	createWemeKeywordTable(db);
    	dropTable(db, "elite_ties_status");
    	createEliteTiesStatusTable(db);
    }
    
    /**
     * The id AUTOINCREMENT key gives each row a unique id that SQLite never reuses after deletes.
     * When an insert omits them, relation_flag defaults to 3 and same_game_number,
     * recent_play_game_id and new_friend default to 0.
     */
    private static void createUserFriendTable(SQLiteDatabase db){
    	String sSQL = "create table [user_friend] \t\t\t\t\t"  
    					+ "([id] \t\t\t\t\t\tINTEGER  \t\tPRIMARY KEY AUTOINCREMENT \t\t\t\tNOT NULL"  
    					+ ",[adate] \t\t\t\t\tDATETIME\t\tDEFAULT (datetime('now','localtime')) \tNOT NULL"  
    					+ ",[userid_for_myself] \t\tINTEGER  \t\tNOT NULL"  
    					+ ",[userid_for_friend] \t\tINTEGER\t\t  \tNOT NULL"  
    					+ ",[friend_remark_name] \t\tVARCHAR(50)  \tNULL"  
    					+ ",[same_game_number] \t\tINTEGER\t\t  \tDEFAULT 0 NOT NULL"  
    					+ ",[status] \t\t\t\t\tINTEGER\t\t  \tNOT NULL"  
    					+ ",[recent_play_game_name] \tVARCHAR(200)  \tNULL"  
    					+ ",[play_game_time] \t\t\tVARCHAR(200)  \tNULL"  
    					+ ",[recent_play_game_id] \t\tINTEGER  \t\tDEFAULT 0 NOT NULL"  
    					+ ",[stem_from_type] \t\t\tVARCHAR(200)  \tNULL"  
    					+ ",[parameter_a] \t\t\t\tVARCHAR(200)  \tNULL"  
    					+ ",[third_nickname]\t\t\tVARCHAR(100)  \tNULL"  
    					+ ",[third_idx]\t\t\t\tVARCHAR(100)  \tNULL"  
    					+ ",[game_list_info] \t\t\tTEXT  \t\t\tNULL"  
    					+ ",[relation_flag]  \t\t\tINTEGER\t\t  \tDEFAULT 3 NOT NULL"
    					+ ",[new_friend] \t\t\t\tINTEGER\t\t  \tDEFAULT 0 NOT NULL"  
    					+ ");";
    	db.execSQL(sSQL);
    	// Index names share one namespace across the whole database, so this index named
    	// userid_for_myself blocks any other index or table using that name.
    	sSQL = "CREATE INDEX [userid_for_myself] on [user_friend] ([userid_for_myself] asc );";
    	db.execSQL(sSQL);
    }
    
    /**
     * Numeric columns declared VARCHAR here, such as game_count and recent_play_game_id, get TEXT
     * affinity. A number written to them is stored as text and compares as text, unlike the
     * INTEGER recent_play_game_id in user_friend.
     */
    private static void createUserInfoTable(SQLiteDatabase db){
    	String sSQL = "create table " +  
			 	      "[user_info] \t\t\t\t\t\t" +  
			 	      "([id] \t\t\t\t\t\t\tINTEGER  \t\tPRIMARY KEY AUTOINCREMENT NOT NULL" +  
			 	      ",[adate] \t\t\t\t\t\tDATETIME\t\tDEFAULT (datetime('now','localtime')) NOT NULL" +  
				      ",[user_id] \t\t\t\t\t\tINTEGER  \t\tDEFAULT 0 NOT NULL" +  
				      ",[user_name] \t\t\t\t\tVARCHAR(100)  \tNULL" +  
				      ",[user_head_local_path] \t\tVARCHAR(200)  \tNULL" +  
				      ",[user_sign] \t\t\t\t\tVARCHAR(200)  \tNULL" +  
				      ",[user_sex] \t\t\t\t\tVARCHAR(200)  \tNULL" +  
				      ",[pic_for_user_avatar] \t\t\tVARCHAR(200)  \tNULL" +  
				      ",[pic_for_user_avatar_big] \t\tVARCHAR(200)  \tNULL" +
				      ",[is_had_udapte_info_from_svr] \tINTEGER  \t\tDEFAULT 0 NOT NULL" +
				      ",[weme_no] \t\t\t\t\t\tVARCHAR(200)  \tNULL" +
				      ",[weme_id] \t\t\t\t\t\tVARCHAR(200)  \tNULL" +
				      ",[address_province] \t\t\tVARCHAR(200)  \tNULL" +
				      ",[address_city] \t\t\t\tVARCHAR(200)  \tNULL" +
				      ",[recent_play_game_name]\t\tVARCHAR(200)  \tNULL" +
				      ",[recent_play_game_time]\t\tVARCHAR(200)  \tNULL" +
				      ",[recent_play_game_id] \t\t\tVARCHAR(200)  \tNULL" +
				      ",[owner_game_list_info]\t\t\ttext\t\t  \tNULL" +
				      ",[owner_game_counts]\t\t\tVARCHAR(200)\tNULL" +
				      ",[game_count] \t\t\t\t\tVARCHAR(200)  \tNULL" +
				      ",[fans_number] \tINTEGER  \t\tDEFAULT 0 NOT NULL" +
				      ",[friend_number] \tINTEGER  \t\tDEFAULT 0 NOT NULL" +
				      ",[follow_number] \tINTEGER  \t\tDEFAULT 0 NOT NULL" +
				      ",[bind_mobile_type] INTEGER  \tDEFAULT 0 NOT NULL" +
				      ",[bind_sina_type] \tINTEGER  \t\tDEFAULT 0 NOT NULL" +
				      ",[bind_qq_type] \tINTEGER  \t\tDEFAULT 0 NOT NULL" +
				      ");";
        db.execSQL(sSQL);
        // This index is simply named user_id, so no other index in the database may reuse that
        // name.
        sSQL = "CREATE INDEX [user_id] on [user_info] ([user_id] asc );";
        db.execSQL(sSQL);
    }
    
    /**
     * Holds one category text per user_id row; the table has no index, so lookups by user_id scan
     * the whole table.
     */
    private static void createWemeGroupCategoryTable(SQLiteDatabase db){
    	String sSQL = "CREATE TABLE\t[weme_group_category] " +
  			     "\t\t\t([id] \t\t\t\t\t   \t\tINTEGER  \t\tPRIMARY KEY AUTOINCREMENT NOT NULL" +
  			     ",[adate] \t\t\t\t\t\tDATETIME\t\tDEFAULT (datetime('now','localtime')) NOT NULL" +
  			     ",[user_id] \t\t\t\t\t\tINTEGER  \t\tDEFAULT 0 NOT NULL" +
  			     ",[category]\t\t\t\t\t\ttext\t\t  \tNULL" +
  			     ");";
    	db.execSQL(sSQL);
    }
    
    /**
     * The CREATE INDEX after the table serves queries filtered on current_userid. group_status,
     * group_vote_cur_score, group_pass_number_restrict and weme_group_list_info_on_or_off default
     * to 0 when an insert omits them.
     */
    private static void createWemeGroupListTable(SQLiteDatabase db){
    	String sSQL = "CREATE TABLE\t[weme_group_list]\t "
  			     + "\t\t\t([id] \t\t\t\t\t   \t\tINTEGER  \t\tPRIMARY KEY AUTOINCREMENT NOT NULL"
  			     + ",[adate] \t\t\t\t\t\tDATETIME\t\tDEFAULT (datetime('now','localtime')) NOT NULL"
  			     + ",[current_userid]\t\t\t\tINTEGER\t\t  \tDEFAULT 0 NOT NULL"
  			     + ",[group_last_update_time]\t\tVARCHAR(200)   \tNULL"
  			     + ",[weme_group_list_info_on_or_off]\t\t\tINTEGER\t    \tDEFAULT\t0 NOT NULL"
  			     + "\t,[weme_group_list_id]\t\t\tINTEGER\t    \tNULL"
			     + ",[group_name]   \t\t\t\tVARCHAR(200)\tNULL"
			     + ",[group_adate]   \t\t\t\tVARCHAR(100)\tNULL"
			     + ",[group_adate_create]   \t\tVARCHAR(100)\tNULL"
  			     + ",[group_sn]   \t\t\t\t\tVARCHAR(200)\tNULL"
  			     + ",[group_max_limit] \t\t\t\tINTEGER\t\t \tNULL"
  			     + ",[group_bulletin_info]\t\t\tVARCHAR(200) \tNULL"
  			     + ",[group_description] \t\t\tVARCHAR(200)\tNULL"
  			     + ",[group_url_for_zbar]   \t\tVARCHAR(200)\tNULL"
  			     + ",[group_url_for_cover] \t\t\tVARCHAR(200)\tNULL"
  			     + ",[group_permission]\t\t\t\tINTEGER\t\t  \tNULL"
  			     + ",[group_current_total_number]\tINTEGER\t\t \tNULL"
  			     + ",[group_url_for_icon] \t\t\tVARCHAR(200) \tNULL"
  			     + ",[group_flag] \t\t\t\t\tVARCHAR(200) \tNULL"
  			     + ",[group_category_id] \t\t\tINTEGER\t\t \tNULL"
  			     + ",[group_url] \t\t\t\t\tVARCHAR(200)\tNULL"
  			     + ",[group_msg_block] \t\t\t\tINTEGER\t\t  \tNULL"
  			     + ",[group_msg_new] \t\t\t\tINTEGER\t\t  \tNULL"
  			     + ",[group_agree_status]\t\t\tINTEGER\t\t  \tNULL"
  			     + ",[group_pro]\t\t\t\t\tTEXT\t\t  \tNULL"
  			     + ",[group_invitor]   \t\t\t\tVARCHAR(50)\t\tNULL"
  			     + ",[group_blacklist]   \t\t\tINTEGER\t\t\tNULL"
  			     + ",[group_blocker]   \t\t\t\tINTEGER\t\t\tNULL"
  			     + ",[group_special_flag]   \t\tINTEGER\t\t\tNULL"
			     + ",[group_super_ids] \t\t\t\tVARCHAR(200)\tNULL"
			     + ",[group_status] \t\t\t\tINTEGER\t\t    DEFAULT\t0 NOT NULL"
			     + ",[group_vote_cur_score] \t\tINTEGER\t\t    DEFAULT\t0 NOT NULL"
			     + ",[group_pass_number_restrict]   INTEGER\t\t    DEFAULT\t0 NOT NULL"
			     + ",[group_notify_switch]   \t\tINTEGER\t\t    NULL"
			     + ",[group_notify_post_switch]     INTEGER\t\t    NULL"
  			     + ");";
        db.execSQL(sSQL);
        sSQL = "CREATE INDEX [weme_group_list_current_userid] on [weme_group_list] ([current_userid] asc );";
        db.execSQL(sSQL);
    }
    
    /**
     * Shares its column layout with weme_group_blockerlist; the two tables differ only in name and
     * index names.
     */
    private static void createWemeGroupBlacklistTable(SQLiteDatabase db){
    	String sSQL = "CREATE TABLE\t[weme_group_blacklist] " +
    			"\t\t\t\t([id] \t\t\t\t\t   \tINTEGER  \t\tPRIMARY KEY AUTOINCREMENT NOT NULL" +
    			",[group_id] \t\t\t\tINTEGER\t    \tNULL" +
    			",[user_id]   \t\t\t\tINTEGER\t\t  \tNULL" +
    			",[gender]   \t\t\t\tINTEGER\t\t  \tNULL" +
    			",[nickname]   \t\t\t\tVARCHAR(50)\t\tNULL" +
    			",[signature]   \t\t\t\tVARCHAR(200)\tNULL" +
			     ",[avatar] \t\t\t\t\tVARCHAR(200) \tNULL" +
			     ",[big_avatar] \t\t\t\tVARCHAR(200) \tNULL" +
				 ");";
        db.execSQL(sSQL);
        // Two separate single-column indexes, one for group_id and one for user_id. A query
        // filtering on both columns can use only one of them unless SQLite combines them.
        sSQL = "CREATE INDEX [weme_group_blacklist_group_id] on [weme_group_blacklist] ([group_id] asc );";
        db.execSQL(sSQL);
        sSQL = "CREATE INDEX [weme_group_blacklist_user_id] on [weme_group_blacklist] ([user_id] asc );";
        db.execSQL(sSQL);
    }
    
    /**
     * Same columns as weme_group_blacklist; its index names carry the blockerlist prefix so they
     * do not clash in the shared index namespace.
     */
    private static void createWemeGroupBlockerlistTable(SQLiteDatabase db){
    	String sSQL = "CREATE TABLE\t[weme_group_blockerlist] " +
    			"\t\t\t\t([id] \t\t\t\t\t   \tINTEGER  \t\tPRIMARY KEY AUTOINCREMENT NOT NULL" +
    			",[group_id] \t\t\t\tINTEGER\t    \tNULL" +
    			",[user_id]   \t\t\t\tINTEGER\t\t  \tNULL" +
    			",[gender]   \t\t\t\tINTEGER\t\t  \tNULL" +
    			",[nickname]   \t\t\t\tVARCHAR(50)\t\tNULL" +
    			",[signature]   \t\t\t\tVARCHAR(200)\tNULL" +
			     ",[avatar] \t\t\t\t\tVARCHAR(200) \tNULL" +
			     ",[big_avatar] \t\t\t\tVARCHAR(200) \tNULL" +
				 ");";
        db.execSQL(sSQL);
        sSQL = "CREATE INDEX [weme_group_blockerlist_group_id] on [weme_group_blockerlist] ([group_id] asc );";
        db.execSQL(sSQL);
        sSQL = "CREATE INDEX [weme_group_blockerlist_user_id] on [weme_group_blockerlist] ([user_id] asc );";
        db.execSQL(sSQL);
    }
    
    /**
     * Stores idx values as VARCHAR text keyed by group_id, with an index so per-group lookups do
     * not scan the table.
     */
    private static void createWemeGroupSuperIdxTable(SQLiteDatabase db){
    	String sSQL = "CREATE TABLE\t[weme_group_super_idx] " +
    			      "\t\t\t\t([id] \t\t\t\t\t   \tINTEGER  \t\tPRIMARY KEY AUTOINCREMENT NOT NULL" +
    			      ",[group_id] \t\t\t\tINTEGER\t    \tNULL" +
    			      ",[idx] \t\t\t\t\t\tVARCHAR(200) \tNULL" +
    			      ");";
    	db.execSQL(sSQL);
        sSQL = "CREATE INDEX [weme_group_super_idx_group_id] on [weme_group_super_idx] ([group_id] asc );";
        db.execSQL(sSQL);
    }
    
    /**
     * LARGEINT contains INT, so SQLite gives idx INTEGER affinity and stores up to 64-bit
     * integers. The index is on keyword rather than idx.
     */
    private static void createWemeKeywordTable(SQLiteDatabase db){
    	String sSQL = "CREATE TABLE\t[weme_keyword] " +
    			      "\t\t\t\t([id] \t\t\t\t\t   \tINTEGER  \t\tPRIMARY KEY AUTOINCREMENT NOT NULL" +
    			      ",[adate] \t\t\t\t\tDATETIME\t\tDEFAULT (datetime('now','localtime')) NOT NULL" +
    			      ",[idx] \t\t\t\t\t\tLARGEINT  \t\tDEFAULT\t0 NOT NULL " +
    			      ",[keyword]   \t\t\t\tVARCHAR(200)\tNULL" +
    			      ");";
    	db.execSQL(sSQL);
        sSQL = "CREATE INDEX [weme_keyword_keyword] on [weme_keyword] ([keyword] asc );";
        db.execSQL(sSQL);
    }
    
    /**
     * Rows are looked up by message_sn through the index built below; group_id and ties_type
     * default to 0 when an insert omits them.
     */
    private static void createEliteTiesStatusTable(SQLiteDatabase db){
    	String sSQL = "CREATE TABLE\t[elite_ties_status] " +
    			      "\t\t\t\t([id] \t\t\t\t\t   \tINTEGER  \t\tPRIMARY KEY AUTOINCREMENT NOT NULL" +
    			      ",[adate] \t\t\t\t\tDATETIME\t\tDEFAULT (datetime('now','localtime')) NOT NULL" +
    			      ",[group_id] \t\t\t\tINTEGER  \t\tDEFAULT\t0 NOT NULL " +
    			      ",[message_sn]   \t\t\tVARCHAR(200)\tNULL" +    			      
    			      ",[ties_type]                INTEGER  \t\tDEFAULT\t0 NOT NULL " +
    			      ");";
    	db.execSQL(sSQL);
        sSQL = "CREATE INDEX [message_sn_statue_keyword] on [elite_ties_status] ([message_sn] asc );";
        db.execSQL(sSQL);
    }
    
    
    /**
     * Has no index, so filtering by group_id or user_id reads every row.
     */
    private static void createWemeGroupUserTable(SQLiteDatabase db){
    	String sSQL = "CREATE TABLE\t[weme_group_user] " +
			    	      "\t\t\t\t([id] \t\t\t\t\t   \tINTEGER  \t\tPRIMARY KEY AUTOINCREMENT NOT NULL" +
			    	      ",[group_id] \t\t\t\tINTEGER\t    \tNULL" +
			    	      ",[user_id]   \t\t\t\tINTEGER\t\t  \tNULL" +
			    	      ",[group_name_card]   \t\tVARCHAR(200)\tNULL" +
			    	      ",[user_sign]   \t\t\t\tVARCHAR(200)\tNULL" +
					     ",[user_permission] \t\t\tINTEGER\t\t \tNULL" +
					     ",[group_join_status] \t\tINTEGER\t\t \tNULL" +
					     ");";
    	db.execSQL(sSQL);
    }
    
    /**
     * group_id is declared VARCHAR(100) here, giving TEXT affinity, while other tables store
     * group_id as INTEGER. Values copied between them are kept as text in this table.
     */
    private static void createWemeGroupTable(SQLiteDatabase db){
    	String sSQL = "CREATE TABLE\t[weme_group]\t " +
    			      "\t\t\t([id] \t\t\t\t\t   \t\tINTEGER  \t\tPRIMARY KEY AUTOINCREMENT NOT NULL" +
    			      ",[group_id] \t\t\t\t\tVARCHAR(100)\tNULL" +
    			      ",[group_current_total_number]\tVARCHAR(100)\tNULL" +
    			      ",[group_number] \t\t\t\tVARCHAR(100)\tNULL" +
				      ",[group_name]   \t\t\t\tVARCHAR(100)\tNULL" +
				      ",[group_description]\t\t\tVARCHAR(300) \tNULL" +
				      ",[group_administrators] \t\tVARCHAR(200)\tNULL" +
				      ",[group_icon_url] \t\t\t\tVARCHAR(200)\tNULL" +
				      ",[flag] \t\t\t\t\t\tVARCHAR(100)\tNULL" +
				      ",[apk_id] \t\t\t\t\t\tVARCHAR(100)\tNULL" +
				      ",[app_package_name] \t\t\tVARCHAR(200)\tNULL" +
				      ",[group_app_apk_name] \t\t\tVARCHAR(200)\tNULL" +
				      ",[app_download_url] \t\t\tVARCHAR(200)\tNULL" +
				      ",[download_status] \t\t\t\tVARCHAR(50)  \tNULL" +
				      ",[apk_download_local_path] \t\tVARCHAR(200)  \tNULL" +
				      ",[download_id] \t\t\t\t\tVARCHAR(50)  \tNULL" +
				      ");";
    	db.execSQL(sSQL);
        // Despite its name, this index covers group_id, not any user id column.
        sSQL = "CREATE INDEX [current_userid_weme_group] on [weme_group] ([group_id] asc );";
        db.execSQL(sSQL);
    }
    
    /**
     * userid and action_id are nullable with no defaults, so a row may be inserted with only its
     * id and adate filled.
     */
    private static void createUserActionTrackerTable(SQLiteDatabase db){
    	String sSQL = "CREATE TABLE" + 
    				  "\t[user_action_tracker] " + 
    				  "\t\t\t([id] " + 
    				  "\t\t\t\t\tINTEGER  \t\tPRIMARY KEY AUTOINCREMENT NOT NULL\t\t\t\t" + 
				      ",[adate] " + 
				      "\t\t\t\tDATETIME\t\tDEFAULT (datetime('now','localtime')) NOT NULL\t" + 
				      ",[userid]   " + 
				      "\t\t\tINTEGER\t\t  \tNULL" + 
				      ",[action_id]   " + 
				      "\t\t\tINTEGER\t\t  \tNULL" + 
				      ",[user_device_uuid] " +
				      "\tVARCHAR(200)  \tNULL" + 
				      ",[a] " + 
				      "\t\t\t\t\tVARCHAR(200)  \tNULL" + 
				      ",[b] " + 
				      "\t\t\t\t\tVARCHAR(200)  \tNULL" + 
				      ");";
    	db.execSQL(sSQL);
    	sSQL = "CREATE INDEX [user_action_tracker_userid] on [user_action_tracker] ([userid] asc );";
        db.execSQL(sSQL);
    }
    
    /**
     * keyword has no UNIQUE constraint, so the same word can be stored more than once.
     */
    private static void createChatInformationFilterTable(SQLiteDatabase db){
    	String sSQL = "CREATE TABLE [chat_information_filter] " +
    				  "\t\t([id] \t\t\t\t\t\tINTEGER  \t\tPRIMARY KEY AUTOINCREMENT NOT NULL" +
    				  ",[adate] \t\t\t\t\tDATETIME\t\tDEFAULT (datetime('now','localtime')) NOT NULL" +
    				  ",[keyword] \t\t\t\t\tVARCHAR(200)  \tNULL" +
    				  ");";
    	db.execSQL(sSQL);
    	// The index is named keyword, so the shared index namespace already holds that name.
    	sSQL = "CREATE INDEX [keyword] " + 
    		   "\t\t\t\ton [chat_information_filter] ([keyword] asc);";
    	db.execSQL(sSQL);
    }
    
    /**
     * Most numeric columns are declared LARGEINT, which SQLite treats as INTEGER affinity, and
     * default to 0. VARCHAR(200) limits are not enforced by SQLite, so longer strings are stored
     * whole.
     */
    private static void createMessageTable(SQLiteDatabase db){
    	String sSQL = "CREATE TABLE " +            
   		               "\t[message] " +
   		               "\t\t\t\t\t\t([id] \t\t\t\t\t\tINTEGER  \t\tPRIMARY KEY AUTOINCREMENT NOT NULL\t\t\t\t\t" +
   		               ",[adate] \t\t\t\t\tDATETIME\t\tDEFAULT (datetime('now','localtime')) NOT NULL\t\t" +
   		               ",[current_userid]\t\t\tLARGEINT\t\tDEFAULT 0 NOT NULL\t\t\t\t\t\t\t\t\t" +
   		               ",[userid_send_id] \t\t\tLARGEINT  \t\tDEFAULT\t0 NOT NULL\t\t\t\t\t\t\t\t\t" +
   		               ",[userid_receive_id] \t\tLARGEINT  \t\tDEFAULT\t0 NOT NULL  \t\t\t\t\t\t\t\t" +
   	                   ",[message] \t\t\t\t\ttext\t\t  \tNULL\t\t\t\t\t\t\t\t\t\t\t\t" +
   	                   ",[message_session_uuid] \tLARGEINT\t\tDEFAULT\t0 NOT NULL\t\t\t\t\t\t\t\t\t" +
   	                   ",[message_type] \t\t\tLARGEINT \t\tNULL\t\t\t\t\t\t\t\t\t\t\t\t" +
   	                   ",[message_sn]\t\t\t \tVARCHAR(200)  \tNULL\t\t\t\t\t\t\t\t\t\t\t\t" +
   	                   ",[message_md5]\t\t\t \tVARCHAR(200)  \tNULL\t\t\t\t\t\t\t\t\t\t\t\t" +
   	                   ",[idx]\t\t\t\t\t \tLARGEINT\t  \tDEFAULT\t0 NOT NULL\t\t\t\t\t\t\t\t\t" +
   	                   ",[is_read] \t\t\t\t\tLARGEINT\t\tDEFAULT\t0 NOT NULL\t\t\t\t\t\t\t\t\t" +
   	                   ",[is_send_ok] \t\t\t\tLARGEINT\t\tDEFAULT\t0 NOT NULL\t\t\t\t\t\t\t\t\t" +
   	                   ",[message_sn_ex]\t\t \tVARCHAR(200)  \tNULL\t\t\t\t\t\t\t\t\t\t\t\t" +
   	                   ",[message_md5_ex]\t\t \tVARCHAR(200)  \tNULL\t\t\t\t\t\t\t\t\t\t\t\t" +
   	                   ",[idx_ex]\t\t\t\t \tLARGEINT\t  \tDEFAULT\t0 NOT NULL\t\t\t\t\t\t\t\t\t" +
   	                   ",[is_overdue] \t\t\t\tLARGEINT\t\tDEFAULT\t0 NOT NULL\t\t\t\t\t\t\t\t\t" +
   	                   ");";
           db.execSQL(sSQL);
           // Ten single-column indexes follow. Every insert or update on message must maintain all
           // of them, which trades write cost for faster lookups on each column.
           sSQL = "CREATE INDEX [message_session_uuid_message] " + 
                  "\t\ton [message] ([message_session_uuid] asc);";
           db.execSQL(sSQL);
           sSQL = "CREATE INDEX [message_type_message] " + 
	                "\t\t\t\ton [message] ([message_type] \t\tasc);";
            db.execSQL(sSQL);
            sSQL = "CREATE INDEX [current_userid_message] " + 
	                "\t\t\ton [message] ([current_userid] \t\tasc);";
            db.execSQL(sSQL);
            sSQL = "CREATE INDEX [current_userid_receive_id] " + 
	                "\t\ton [message] ([userid_receive_id] \tasc);";
            db.execSQL(sSQL);
            sSQL = "CREATE INDEX [message_sn_message] " + 
	                "\t\t\t\ton [message] ([message_sn] \t\t\tasc);";
            db.execSQL(sSQL);
            sSQL = "CREATE INDEX [idx_message] " + 
	                "\t\t\t\t\t\ton [message] ([idx]\t\t \t\t\tasc);";
            db.execSQL(sSQL);
            sSQL = "CREATE INDEX [message_md5_message] " + 
	                "\t\t\t\ton [message] ([message_md5] \t\t\tasc);";
            db.execSQL(sSQL);
            sSQL = "CREATE INDEX [message_sn_ex_message] " + 
	                "\t\t\t\ton [message] ([message_sn_ex] \t\t\tasc);";
            db.execSQL(sSQL);
            sSQL = "CREATE INDEX [idx_ex_message] " + 
	                "\t\t\t\t\t\ton [message] ([idx_ex]\t\t \t\t\tasc);";
            db.execSQL(sSQL);
            sSQL = "CREATE INDEX [message_md5_ex_message] " + 
	                "\t\t\t\ton [message] ([message_md5_ex] \t\t\tasc);";
            db.execSQL(sSQL);
    }
    
    /**
     * message_type is declared text here, while the message table declares it LARGEINT, so values
     * compare as text in this table.
     */
    private static void createMessageNotifyTable(SQLiteDatabase db){
    	String sSQL = "CREATE TABLE " +            
   		               "\t[message_notify] " +
   		               "\t\t\t\t\t\t([id] \t\t\t\t\t\tINTEGER  \t\tPRIMARY KEY AUTOINCREMENT NOT NULL\t\t\t\t\t" +
   		               ",[adate] \t\t\t\t\tDATETIME\t\tDEFAULT (datetime('now','localtime')) NOT NULL\t\t" +
   		               ",[current_userid]\t\t\tLARGEINT\t\tDEFAULT 0 NOT NULL\t\t\t\t\t\t\t\t\t" +
   		    		   ",[message_local_id]\t\t\tLARGEINT\t\tDEFAULT 0 NOT NULL\t\t\t\t\t\t\t\t\t" +
   	                   ",[message_type] \t\t\ttext\t\t  \tNULL\t\t\t\t\t\t\t\t\t\t\t\t" +
   	                   ",[message_sn]\t\t\t \tVARCHAR(200)  \tNULL\t\t\t\t\t\t\t\t\t\t\t\t" +
   	                   ",[message_sn_reply]\t\t \tVARCHAR(200)  \tNULL\t\t\t\t\t\t\t\t\t\t\t\t" +
   	                   ",[img_url] \t\t\t\t\ttext\t\t  \tNULL\t\t\t\t\t\t\t\t\t\t\t\t" +
   	                   ",[send_user_name] \t\t\ttext\t\t  \tNULL\t\t\t\t\t\t\t\t\t\t\t\t" +
   	                   ",[group_name] \t\t\t\ttext\t\t  \tNULL\t\t\t\t\t\t\t\t\t\t\t\t" +
   	                   ",[info] \t\t\t\t\ttext\t\t  \tNULL\t\t\t\t\t\t\t\t\t\t\t\t" +
   	                   ",[is_read] \t\t\t\t\tLARGEINT\t\tDEFAULT\t0 NOT NULL\t\t\t\t\t\t\t\t\t" +
   	                   ");";
           db.execSQL(sSQL);
           // Only current_userid is indexed; queries on message_sn or is_read scan the rows for
           // that user or the whole table.
           sSQL = "CREATE INDEX [current_userid_message_notify] " + 
   	                   "\t\ton [message_notify] ([current_userid] asc);";
           db.execSQL(sSQL);
    }
    
    /**
     * Mixes INTEGER, VARCHAR and text columns; group_id, post_id and reply_id have TEXT affinity,
     * so numeric ids are kept as text.
     */
    private static void createMessageNotifyCenterTable(SQLiteDatabase db){
    	String sSQL = "CREATE TABLE " +            
   		               "\t[message_notify_center] " +
   		               "\t\t\t\t\t\t([id] \t\t\t\t\t\tINTEGER  \t\tPRIMARY KEY AUTOINCREMENT NOT NULL\t\t\t\t\t" +
   		               ",[adate] \t\t\t\t\tDATETIME\t\tDEFAULT (datetime('now','localtime')) NOT NULL\t\t" +
   		               ",[current_userid]\t\t\tINTEGER\t\t\tDEFAULT 0 NOT NULL\t\t\t\t\t\t\t\t\t" +
   		               ",[notify_sn] \t\t\t\tVARCHAR(200)\t\t  \tNULL\t\t\t\t\t\t\t\t\t\t\t\t" +
   		               ",[notify_adate]\t\t\t\tVARCHAR(100)  \tNULL\t\t\t\t\t\t\t\t\t\t\t\t" +
   	                   ",[notify_type] \t\t\t\tINTEGER\t\t  \tNULL\t\t\t\t\t\t\t\t\t\t\t\t" +
   	                   ",[notify_content]\t\t\ttext\t\t  \tNULL\t\t\t\t\t\t\t\t\t\t\t\t" +
   	                   ",[notify_status] \t\t\tINTEGER\t\t\tNULL\t\t\t   \t\t\t\t\t\t\t\t\t" +
			           ",[sender_id] \t\t\t\tINTEGER\t\t  \tNULL\t\t\t\t\t\t\t\t\t\t\t\t" +
			           ",[sender_avatar] \t\t\tVARCHAR(200)\tNULL\t\t\t   \t\t\t\t\t\t\t\t\t" +
			           ",[sender_name] \t\t\t\tVARCHAR(100)\tNULL\t\t\t   \t\t\t\t\t\t\t\t\t" +
			           ",[group_id] \t\t\t\ttext\t\t  \tNULL\t\t\t\t\t\t\t\t\t\t\t\t" +
			           ",[group_name] \t\t\t\tVARCHAR(100)  \tNULL\t\t\t\t\t\t\t\t\t\t\t\t" +
			           ",[group_avatar]\t\t\t\tVARCHAR(200)  \tNULL\t\t\t\t\t\t\t\t\t\t\t\t" +
			           ",[post_sn] \t\t\t\t\ttext\t\t  \tNULL\t\t\t\t\t\t\t\t\t\t\t\t" +
			           ",[reply_sn] \t\t\t\ttext\t\t  \tNULL\t\t\t\t\t\t\t\t\t\t\t\t" +
			           ",[post_id] \t\t\t\t\ttext\t\t  \tNULL\t\t\t\t\t\t\t\t\t\t\t\t" +
			           ",[reply_id] \t\t\t\ttext\t\t  \tNULL\t\t\t\t\t\t\t\t\t\t\t\t" +
			           ",[notify_extra] \t\t\ttext\t\t  \tNULL\t\t\t\t\t\t\t\t\t\t\t\t" +
			           ",[display_flag] \t\t\tINTEGER\t\t  \tNULL\t\t\t\t\t\t\t\t\t\t\t\t" +
			           ",[group_flag]\t\t\t\tINTEGER\t\t  \tNULL\t\t\t\t\t\t\t\t\t\t\t\t" +
			           ",[details_text]\t\t\t\tTEXT\t\t  \tNULL\t\t\t\t\t\t\t\t\t\t\t\t" +
			           ",[details_url]\t\t\t\tTEXT\t\t  \tNULL\t\t\t\t\t\t\t\t\t\t\t\t" +
			           " );";
           db.execSQL(sSQL);
           sSQL = "CREATE INDEX [current_userid_message_notify_center] " + 
	                   "\t\ton [message_notify_center] ([current_userid] asc);";
           db.execSQL(sSQL);
           // A second index on notify_sn supports lookups of one notification by its sn; notify_sn
           // has no UNIQUE constraint, so duplicates are possible.
           sSQL = "CREATE INDEX [notify_sn_message_notify_center] " + 
	                   "\t\ton [message_notify_center] ([notify_sn] asc);";
           db.execSQL(sSQL);
    }
    
    /**
     * Column order puts adate last, unlike the other tables; inserts that name their columns are
     * not affected by this.
     */
    private static void createExpressionCardTable(SQLiteDatabase db){
    	String sSQL = "CREATE TABLE [expression_card] " +
    				  "\t\t\t\t\t([id] \t\t\t\t\t\tINTEGER  \t\tPRIMARY KEY AUTOINCREMENT NOT NULL," +
    				  "[expression_id]            VARCHAR(100)    NULL ," +
    				  "[expression_name]          VARCHAR(100)    NULL  ," +
    				  "[expression_user_id]       VARCHAR(100)    NULL  ," +
    				  "[adate] \t\t\t\t\tDATETIME\t\tDEFAULT (datetime('now','localtime')) NOT NULL" +
    				  ");";
    	db.execSQL(sSQL);    	
    }
    
    /**
     * Holds one group_message_current_id per row with group_id defaulting to 0. There is no unique
     * constraint on group_id, so more than one row per group is possible.
     */
    private static void createGroupMessageCurrentIndexTable(SQLiteDatabase db){
    	String sSQL = "CREATE TABLE [group_message_current_index_id] " +
				  "\t([id] \t\t\t\t\t\tINTEGER\t\tPRIMARY KEY AUTOINCREMENT NOT NULL,"
				+ "[adate] \t\t\t\t\tDATETIME\tDEFAULT (datetime('now','localtime')) NOT NULL,"
				+ "[group_id]\t\t\t\t\tINTEGER\t\tDEFAULT\t0 NOT NULL ,"
				+ "[group_message_current_id]\tLARGEINT\tDEFAULT\t0 NOT NULL"
				+ "\t);";
	db.execSQL(sSQL);
    }
    
    /**
     * sTableName is joined straight into the SQL inside square brackets, SQLite's
     * quoted-identifier form. The only callers pass fixed names from onUpgrade. IF EXISTS lets the
     * drop succeed when the older file lacks that table.
     */
    private static void dropTable(SQLiteDatabase db, String sTableName){
    	String sSQL = "DROP TABLE IF EXISTS [" + sTableName + "];drop table [" + sTableName + "]";
        db.execSQL(sSQL);
    }
}
