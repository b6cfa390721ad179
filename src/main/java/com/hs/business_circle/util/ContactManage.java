/*
 * Wraps the Android contacts provider, a SIM contacts provider and common send and share intents
 * as static helpers, plus three instance methods that edit SIM entries. Query helpers open a
 * cursor, read the first or every matching row into PhoneContact objects, strings, ids or bitmaps,
 * and close the cursor through closeCursor. Most of them catch exceptions and return null, -1, 0
 * or an empty list instead of throwing. Lookups by number feed other helpers: getphotobynumber
 * first asks hasPhoto for a contact id, and deleteContactByNumber first asks getContactId.
 */
package com.hs.business_circle.util;

import android.app.PendingIntent;
import android.content.ContentProviderOperation;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.ContactsContract;
import android.telephony.SmsManager;
import android.util.Log;
import android.widget.Toast;

import com.hs.business_circle.entities.PhoneContact;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ContactManage {
	//系统获得
	private static final Uri CONTACTS_URI = ContactsContract.Contacts.CONTENT_URI;
	//手机卡获得
	private static final Uri SIM_URI=Uri.parse("content://icc/adn");
	/**
	 * Phone data rows; getAllContacts filters this URI by contact id to read one number per
	 * contact.
	 */
	private static final Uri PHONE_URI=Uri.parse("content://com.android.contacts/data/phones");
	
	/**
	 * 掉用android自带的ui发送email
	 * @param subject
	 * @param text
	 * @param emailAddr
	 */
	public static void ChoseEmailClientAndSend(Context context,String subject,String text,String emailAddr){ 
		//通过Intent的CHOOSER，弹出的列表框有系统自带的程序版本和支持发送邮件的第三方版本 
        final Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND ); 
        //收件人电子邮件 
        emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL,new String[]{emailAddr}); 
        emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, subject);//标题 
        //邮件正文 
        emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, text); 
        //设置类型 
        emailIntent.setType("message/rfc822");
        // FLAG_ACTIVITY_NEW_TASK lets startActivity run from a non-Activity context, such as the
        // application context.
        emailIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        //调用系统的EMAIL发送组件 
        context.startActivity(Intent.createChooser(emailIntent, "Choose an Email client :")); 
	}
	
	/**
	 * ACTION_CALL places the call directly instead of only opening the dialer, so the app needs
	 * the CALL_PHONE permission.
	 */
	public static void call_phone(Context context,String phoneNumber){
		Intent intent =new Intent();
		// 通过 Intent 跳转到打电话界面
		intent.setAction(Intent.ACTION_CALL);
		// The number is appended to tel: as given, with no encoding.
		String phone = "tel:"+phoneNumber;
		intent.setData(Uri.parse(phone));
		context.startActivity(intent);
	}
	
	/**
	 * Closing is skipped for a null cursor, so callers can pass a cursor whose query failed or
	 * never ran.
	 */
	private static void closeCursor(Cursor cursor){
		if(null!=cursor){
			cursor.close();
		}
	}
	
	/**
	 * 清空电话本
	 * @param context
	 */
	public static void deleteAllContact(Context context) {  
		// Walks every aggregate contact and deletes each one through its lookup URI.
		ContentResolver resolver = context.getContentResolver();  
	    Cursor pCur = resolver.query(ContactsContract.Contacts.CONTENT_URI, null,  
	                    null, null, null);  
	    while (pCur.moveToNext()) {  
	    	 // A failure on one row is printed and the loop moves on to the next contact.
	    	 try{
	    	      String lookUpKey = pCur.getString(pCur.getColumnIndex(ContactsContract.Contacts.LOOKUP_KEY));  
	    	      resolver.delete(Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_LOOKUP_URI,  
	    	                    lookUpKey), null, null);  
	    	    }catch (Exception e) {  
	    	        System.out.println(e.getStackTrace());  
	            }  
	        }                
	    closeCursor(pCur);
	}
	
	/**
	 * 删除某一联系人
	 * @param context
	 * @param id reference to contacts identification
	 */
	public static void deleteContact(Context context,long id){
		// The id is appended to the raw contacts table, so it must be a raw contact id, and only
		// that raw contact is deleted.
		Uri uri = ContentUris.withAppendedId(ContactsContract.RawContacts.CONTENT_URI, id);
		try{
			// Any provider error is swallowed and the caller is not told.
			context.getContentResolver().delete(uri, null, null);
		}catch(Exception ex){
			
		}
	}
	
	/**
	 * 根据姓名和电话号码 删除联系人
	 */
	public static boolean deleteContact(Context context, String phone, String name){
		// The number becomes a path segment of the filter URI, which is why it is URI-encoded
		// first.
		Uri uri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI,
				Uri.encode(phone));
		Cursor cursor = context.getContentResolver().query(uri, null, null,
				null, null);
		try {
			if (cursor.moveToFirst()) {
				do {
					String currentName = cursor.getString(cursor
							.getColumnIndex(ContactsContract.PhoneLookup.DISPLAY_NAME));
					// Only the first row whose display name equals name, ignoring case, is
					// deleted. The return inside try still runs the finally block, so the cursor
					// is closed.
					if (currentName.equalsIgnoreCase(name)) {
						String lookUpStr = cursor.getString(cursor
								.getColumnIndex(ContactsContract.PhoneLookup.LOOKUP_KEY));
						uri = Uri.withAppendedPath(
								ContactsContract.Contacts.CONTENT_LOOKUP_URI,
								lookUpStr);
						context.getContentResolver().delete(uri, null, null);					
						return true;
					}
				} while (cursor.moveToNext());
			}
		} catch (Exception e) {
			System.out.println(e.getStackTrace());
		} finally {
			closeCursor(cursor);
		}				
		// Reached when no row matched or the query or delete threw.
		return false;
    }  
	
	/**
	 * 根据姓名删除联系人
	 * @param context
	 * @param name
	 */
	public static void deleteContactByName(Context context,String name){
		 ContentResolver resolver = context.getContentResolver();
		   // Projects only RAW_CONTACT_ID from data rows whose display name equals name exactly. A
		   // raw contact has several data rows, so the same id can appear more than once.
		   Cursor cursor = resolver.query(ContactsContract.Data.CONTENT_URI,
				    new String[] { ContactsContract.Data.RAW_CONTACT_ID }, ContactsContract.Data.DISPLAY_NAME + "=?",
				     new String[] { name }, null);
		   ArrayList<ContentProviderOperation> ops = new ArrayList<ContentProviderOperation>();
		   if (cursor != null && cursor.moveToFirst()) {
		        do {
		            	long id = cursor.getLong(cursor.getColumnIndex( ContactsContract.Data.RAW_CONTACT_ID));
		            	// The delete targets the raw contacts table, so the whole raw contact is
		            	// removed and not just its name row.
		            	ops.add(ContentProviderOperation.newDelete(
		            			ContentUris.withAppendedId(ContactsContract.RawContacts.CONTENT_URI, id)).build());
		            	try {
		            		// The batch goes to the contacts authority, and its errors are
		            		// ignored.
		            		resolver.applyBatch("com.android.contacts", ops);
						} catch (Exception e) {
						}		         
		           
		         } while (cursor.moveToNext());
		         	cursor.close();		        
		          
		   } else {
		   	// Covers a null cursor or an empty result, where the loop above never ran.
		   	closeCursor(cursor);
		   }
	}
	
	/**
	 * 删除指定号码的联系人
	 * @param context
	 * @param number
	 */
	public static void deleteContactByNumber(Context context, String number){
		// getContactId returns -1 when no phone row matches, and that id is then appended to the
		// contacts URI unchanged.
		long id = getContactId(context, number);
		try{
			context.getContentResolver().delete(ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, id), null, null);
		}catch(Exception ex){
			
		}
	}
	/**
	 * 取得所有联系人
	 * @param context
	 * @return
	 */
    public static List getAllContacts(Context context){ 
    	List<PhoneContact> phoneContacts=new ArrayList<PhoneContact>();
    	PhoneContact phoneContactInfo;
    	// Keyed by contact id as a string. The LinkedHashMap keeps the sort_key order of the main
    	// query, and a repeated id keeps its first position but takes the latest PhoneContact.
    	Map<String, PhoneContact> contacts=new LinkedHashMap<String, PhoneContact>();
    	long photoId ;
		String name;
		String sortkey;
		Cursor phone = null;
    	Cursor cursor = null;
    	try{
    		// Columns are later read by position 0 to 3 (id, photo id, name, sort key), so this
    		// projection order must stay in step with those reads.
    		cursor = context.getContentResolver().query(CONTACTS_URI,
    				new String[] { android.provider.BaseColumns._ID ,  
    						android.provider.ContactsContract.Contacts.PHOTO_ID,  
    						android.provider.ContactsContract.Contacts.DISPLAY_NAME,
    						android.provider.ContactsContract.Contacts.SORT_KEY_PRIMARY}, null, null, "sort_key");
    		if (cursor!=null&& cursor.getCount() > 0) { 
    			int count=cursor.getCount();
    			// Runs getCount times, moving forward once per pass.
    			for(int counter = 0; counter < count; counter++) { 
    				cursor.moveToNext(); 

					phoneContactInfo=new PhoneContact();
    				phoneContactInfo.setContactsId( cursor.getLong(0));
    				// One extra query per contact. Only the first number row is kept, with dashes
    				// removed and trimmed, so 555-0100 becomes 5550100.
    				phone = context.getContentResolver().query(PHONE_URI, new String[] {
    					    ContactsContract.CommonDataKinds.Phone.NUMBER}, ContactsContract.CommonDataKinds.Phone.CONTACT_ID
    					    + "=" + phoneContactInfo.getContactsId(), null, ContactsContract.CommonDataKinds.Phone.CONTACT_ID);
    				
    				if (phone!=null && phone.moveToFirst()) {
    					phoneContactInfo.setPhoneNumber(phone.getString(0).replaceAll("-","").trim());
    				}
    				// Closed on every pass so only one phone cursor is open at a time. The finally
    				// block covers an exception thrown between the query and this line.
    				closeCursor(phone);
    				
			        photoId = cursor.getLong(1);
			         
			        name = cursor.getString(2);
			         
			        sortkey = cursor.getString(3);
			        phoneContactInfo.setPhotoId(photoId);
			        phoneContactInfo.setDisplayName(name);
			        phoneContactInfo.setSortkey(sortkey);
					contacts.put(String.valueOf( phoneContactInfo.getContactsId()), phoneContactInfo);
    			} 
    		} 
    		}catch (Exception e) { 
    			// String.valueOf turns a null exception message into the text null.
    			Log.e("info",String.valueOf(e.getMessage())); 
				e.printStackTrace();
    			
    		} finally{
    			closeCursor(phone);
    			closeCursor(cursor);
    		}
		// After an exception, the contacts read before it are still returned.
		phoneContacts.addAll(contacts.values());
        return phoneContacts;  
    } 
    
    /**
     * 取得sim卡所有联系人
     * @param context
     * @return
     */
    public static List getAllContactsFromSim(Context context){ 
    	Cursor cursor = null;  
    	List<PhoneContact> phoneContacts=new ArrayList<PhoneContact>();
        try{  
        	PhoneContact phoneContactInfo;  
 			String name;  
 			String number;  
			// Every column is requested; rows are then read by the column names name and number.
			cursor = context.getContentResolver().query(SIM_URI, null, null, null, null);  
			if (context!=null) {
				while(cursor.moveToNext()) {
					phoneContactInfo=new PhoneContact();
					name=cursor.getString(cursor.getColumnIndex("name"));
					number=cursor.getString(cursor.getColumnIndex("number"));

					// Every non-digit is stripped, so +1 555-0100 becomes 15550100.
					number = number.replaceAll("\\D", "");
					number = number.replaceAll("&", "");
					// Pipe characters are removed from the SIM name. SimDelete compares names both
					// with and without this removal.
					phoneContactInfo.setDisplayName(name.replace("|", ""));
					phoneContactInfo.setPhoneNumber(number);
					phoneContacts.add(phoneContactInfo);
				}  
			}  
        }catch (Exception e) {  
            e.printStackTrace();
         }finally{
        	 closeCursor(cursor);
         }
        return phoneContacts;  
    } 
    
    /**
     * 按号码找联系人

     * @param strPhone
     * @param context

     * @return
     */
    public static PhoneContact getContact(Context context, String strPhone) {
    	Cursor cursor = null;  
    	PhoneContact phoneContactInfo=null;
		try{
	        // The selection is an exact match on the stored NUMBER text, so a number saved with
	        // other formatting does not match.
	        cursor =context.getContentResolver().query(
	        		ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                    null,
                    ContactsContract.CommonDataKinds.Phone.NUMBER+"=?",
                    new String[] { strPhone }, null);		
	        if (null != cursor && cursor.getCount() > 0) {
	            // Only the first matching phone row fills the result. null comes back when nothing
	            // matches or the query fails.
	            cursor.moveToFirst();
	            phoneContactInfo=new PhoneContact();
	            phoneContactInfo.setContactsId(cursor.getLong(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.CONTACT_ID)));
	            // Dashes are removed and the number trimmed, the same cleaning getAllContacts
	            // applies.
	            phoneContactInfo.setPhoneNumber(cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER)).replaceAll("-","").trim());
	            phoneContactInfo.setPhotoId(cursor.getInt(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.PHOTO_ID)));
	            phoneContactInfo.setDisplayName(cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME)));
	            phoneContactInfo.setSortkey(cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.SORT_KEY_PRIMARY)));	         
	        }
		}catch (Exception e) { 
				e.printStackTrace(); 
	
			} finally{
				closeCursor(cursor);
			}
        return phoneContactInfo;
    }
	
    
    /**
     * 获得联系人地址
     * @param id
     * @param context
     * @return
     */
    public static String getContactAddrees(long id, Context context) {
    	Cursor cursor = null;  
    	String ret=null;
		try{
	        cursor = context.getContentResolver().query(
	        		ContactsContract.CommonDataKinds.StructuredPostal.CONTENT_URI, null,
	        		ContactsContract.CommonDataKinds.StructuredPostal.CONTACT_ID + " = " + id, null, null);
	        if (cursor != null&& cursor.moveToFirst()) { 
	        	// Only the first postal row's DATA text is returned, or null when the contact has
	        	// none.
	        	ret = cursor.getString(cursor
	                    .getColumnIndex(ContactsContract.CommonDataKinds.StructuredPostal.DATA));
	        	cursor.close();
	        }
		}catch (Exception e) { 
	
			} finally{
				closeCursor(cursor);
			}
        return ret;
    }

    
    /**
     * 以电话号码来得到联系人id
     * @param context
     * @param number
     * @return
     */
    public static long getContactId(Context context, String number){
  
	    Cursor cursor = null;  
	    // -1 marks no matching number or a failed query; deleteContactByNumber passes this value
	    // on unchanged.
	    Long ret=(long) -1;
		try{
	   
	        cursor =context.getContentResolver().query(
	        		ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                    null,
                    ContactsContract.CommonDataKinds.Phone.NUMBER+"=?",
                    new String[] { number }, null);
	        if (null != cursor && cursor.getCount() > 0) {
	            // When several contacts share the number, the first row's contact id wins.
	            cursor.moveToNext();
	            ret=cursor.getLong(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.CONTACT_ID));
	        }
		}catch (Exception e) { 
				e.printStackTrace(); 
	
			} finally{
					closeCursor(cursor);
			}
        return ret;
    } 
    
    
    /**
     * 以联系人id来得到联系人的电子邮件联系地址
     * @param id
     * @param context
     * @return
     */
	public static String getEmail(long id, Context context) {
		String ret=null;
 		Cursor cursor = null;  
		try{
			cursor = context.getContentResolver().query(
					ContactsContract.CommonDataKinds.Email.CONTENT_URI,
					null,
					ContactsContract.CommonDataKinds.Email.CONTACT_ID + " = " + id,
					null, null);
			// Each row overwrites ret, so the contact's last email row is returned. Any exception,
			// including one from a null cursor, yields null.
			while (cursor.moveToNext()) {
				ret = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Email.DATA));
			}
		} catch (Exception e) {
			return null;
		} finally {
			closeCursor(cursor);
		}
		return ret;
	}

	/**
	 * 以电话号码来得到联系人头像id
	 * @param phone
	 * @param context
	 * @return
	 */
    private static int getPhotoId(Context context,String phone){ 	
    	Cursor cursor = null;  
    	int ret=-1;
		try{
	        cursor =context.getContentResolver().query(
	        		ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                    null,
                    ContactsContract.CommonDataKinds.Phone.NUMBER+"=?",
                    new String[] { phone }, null);

	        // Both early returns still pass through the finally block, which closes the cursor.
	        if (null == cursor) return -1;
	        if (cursor.getCount()<=0) return -1;
            cursor.moveToNext();
            // PHOTO_ID of the first row that exactly matches the number. -1 means there is no such
            // row.
            ret = cursor.getInt(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.PHOTO_ID));
			
		}catch (Exception e) { 
				e.printStackTrace(); 
	
			} finally{
				closeCursor(cursor);
			}
        return ret;
    }

    
    /**
     * 取得联系人头像
     * @param context
     * @param personID
     * @param photoid
     * @return
     */
	public static Bitmap getcontactphoto(Context context,Long personID,Long photoid) {
		Bitmap img = null;
		// A photoid of zero or less means there is no photo, so no stream is opened and null is
		// returned. Both Long arguments are unboxed and must be non-null on this path.
		if (photoid > 0) {
			Uri uri = ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, personID);
			// The stream is null when the contact has no photo, and decodeStream then returns
			// null.
			InputStream input = ContactsContract.Contacts.openContactPhotoInputStream(context.getContentResolver(),uri);
			img = BitmapFactory.decodeStream(input);
		}
			return img;
	}
	
	/**
	 * 取得一人所有号码
	 * @param context
	 * @param contactId
	 * @return
	 */
	public static ArrayList getmorePhone(Context context,String contactId){
		Cursor phones = null;
		ArrayList<String> phoneNumbers=new ArrayList<String>();
		try {
			// contactId is concatenated into the selection, so it must be a numeric id string.
			phones = context.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,
					ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = " + contactId, null,
					null);
			if (null!=phones){
				while(phones.moveToNext()){
					// Every number of the contact is added in provider order, without the dash
					// removal used elsewhere.
					phoneNumbers.add(phones.getString(phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER)));
				}
				phones.close();
			}
		} catch (Exception e) {				
			e.printStackTrace();
		}finally{
			closeCursor(phones);
		}		
		return phoneNumbers;		
	}
	
	/**
	 * 根据电话号码取得指定头像
	 * @param context
	 * @param phone
	 * @return
	 */
	public static Bitmap getphotobynumber(Context context,String phone) {
		Bitmap img = null;
		// hasPhoto gives the contact id only when the first matching phone row has a photo, and
		// otherwise 0, so no stream is opened.
		long personID =  hasPhoto(context,phone);
		if (personID > 0) {
			Uri uri = ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, personID);
			InputStream input = ContactsContract.Contacts.openContactPhotoInputStream(context.getContentResolver(),uri);
			img = BitmapFactory.decodeStream(input);
		}
			return img;
		}
	
	/**
	 * 打开发往指定号码的短信界面
	 * @param context
	 * @param destinationPhone
	 */
	public static void goToSms(Context context,String destinationPhone) {
		// Opens a messaging app addressed to the number; nothing is sent until the user sends it.
		Uri smsToUri = Uri.parse("smsto:" + destinationPhone);
		Intent intent = new Intent(Intent.ACTION_SENDTO, smsToUri);
		context.startActivity(intent);
	}
	
	/**
	 * 根据电话号码取得有头像的联系人id，没有头像时返回0
	 * @param context
	 * @param phone
	 * @return
	 */
	private static long hasPhoto(Context context,String phone) {
		Cursor cursor = null;  
		try{
	        cursor =context.getContentResolver().query(
	        		ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                    null,
                    ContactsContract.CommonDataKinds.Phone.NUMBER+"=?",
                    new String[] { phone }, null);
	        if (null != cursor && cursor.getCount() > 0) {
	            cursor.moveToNext();
	            // Only the first matching row is checked; a PHOTO_ID of zero or less counts as no
	            // photo.
	            int id=cursor.getInt((cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.PHOTO_ID)));
	            if (id>0){
	            	long ret=cursor.getLong(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.CONTACT_ID));
		    		return ret;
	            }
			}
		}catch (Exception e) { 
				e.printStackTrace(); 
	
			} finally{
				closeCursor(cursor);
			}
        return 0;
	}
	/**
	 * 增加联系人
	 * @param context
	 * @param phoneContact
	 */
	public static void inserContact(Context context,PhoneContact phoneContact) {
		try {
			
        ContentValues values = new ContentValues();
        // An empty raw contact is inserted first. Its new id ties the name row and the phone row
        // below to it.
        long rawContactId = ContentUris.parseId(context.getContentResolver().insert(ContactsContract.RawContacts.CONTENT_URI, values));
        values.put(ContactsContract.Data.RAW_CONTACT_ID, rawContactId);
        values.put(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE);

        values.put(android.provider.ContactsContract.CommonDataKinds.StructuredName.DISPLAY_NAME, phoneContact.getDisplayName());
        context.getContentResolver().insert(ContactsContract.Data.CONTENT_URI, values);
        // Clearing drops the name fields so they do not carry into the phone row.
        values.clear();
        values.put(ContactsContract.Data.RAW_CONTACT_ID, rawContactId);
        values.put(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE);

        values.put(android.provider.ContactsContract.CommonDataKinds.Phone.NUMBER,
        		phoneContact.getPhoneNumber());

        // The number is always stored with the mobile type.
        values.put(android.provider.ContactsContract.CommonDataKinds.Phone.TYPE,
                android.provider.ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE);
        
        context.getContentResolver().insert(ContactsContract.Data.CONTENT_URI, values); 
			} catch (Exception e) {
					// A failure partway leaves in place any rows already inserted.
					e.printStackTrace();
				}

	}
	/**
	 * 发送短信
	 * @param strPhoneNumberTo 接受者电话号码
	 * @param strMessageContent 短信内容
	 */
	public static boolean sendMes(Context c, String strMessageContent, String strPhoneNumberTo, Intent send, Intent delivery) {  
        try {   
            SmsManager sms = SmsManager.getDefault();
            // divideMessage splits text longer than one SMS into parts, and each part is sent on
            // its own.
            ArrayList<String> messageArray = sms.divideMessage(strMessageContent);
        	Iterator<String> it = messageArray.iterator();
        	while(it.hasNext()){     	
        		// Every part reuses the caller's send and delivery intents with request code 0, so
        		// their receivers can be notified once per part.
        		sms.sendTextMessage(strPhoneNumberTo, null, it.next(), PendingIntent.getBroadcast(c, 0, send, 0),
                        PendingIntent.getBroadcast(c, 0, delivery, 0));
        	}    	

        	// true only means every part was handed to SmsManager, not that any part was
        	// delivered.
        	return true;
        } catch (Exception ex) {   
            Toast.makeText(c, "发送失败", 3000).show();            
            ex.printStackTrace(); 
            return false;
        } 
        

    }  
	/**
	 * 发送短信，如button
	 * @param context
	 * @param sms_body
	 */
	public static void sendSMS(Context context,String sms_body){
		try {

			
			// An empty smsto: leaves the recipient for the user to choose, and sms_body pre-fills
			// the message text.
			Uri destination = Uri.parse("smsto:");
			
			Intent intent = new Intent(Intent.ACTION_SENDTO, destination);

			intent.putExtra("sms_body",sms_body );

			context.startActivity(intent);

		} catch (Exception e) {
			        e.printStackTrace();
			    }

	}
	
	/**
	 * 发送mail，如button
	 * @param context
	 * @param subject
	 * @param body
	 * @param emailAddr
	 */
	public static void sendToEmail(Context context,String subject,String body,String emailAddr){
		try {
				Intent intent = new Intent(Intent.ACTION_SENDTO);
				intent.setType("text/plain");
				intent.putExtra(Intent.EXTRA_SUBJECT, subject);
				intent.putExtra(Intent.EXTRA_TEXT, body);
				// ACTION_SENDTO with a mailto: URI limits the handlers to apps that accept that
				// scheme.
				intent.setData(Uri.parse("mailto:" + emailAddr));
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(intent);
		} catch (Exception e) {
						e.printStackTrace();
		           }

	}
	
	/**
	 * 取得分享图片activity
	 * @param context
	 * @param title
	 * @param subject
	 * @param body
	 */
	public static void shareMsg(Context context, String title, String subject, String body, String img) {
		Intent intent = new Intent(Intent.ACTION_SEND);
		// An existing regular file at img makes the share an image/png stream. A null or empty
		// path, a missing file or a directory falls back to plain text.
		if (null != img && !img.equals("")){
			File f = new File(img);
			if (null != f && f.exists() && f.isFile()) {
				intent.setType("image/png");
				Uri uri = Uri.fromFile(f);
				intent.putExtra(Intent.EXTRA_STREAM, uri);
			} else {
				intent.setType("text/plain");
			}
		} else {
			intent.setType("text/plain");
		}

		// Subject and body are attached whether or not an image was found.
		intent.putExtra(Intent.EXTRA_SUBJECT, subject);
		intent.putExtra(Intent.EXTRA_TEXT, body);
		// setFlags replaces any earlier flags with NEW_TASK, which allows starting from a
		// non-Activity context.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(Intent.createChooser(intent, title));
	}
	/**
	 * 分享图片
	 * @param context
	 * @param dlgTitle
	 * @param pic
	 */
	public static void shraeImage(Context context,String dlgTitle,String pic){
		Intent intent =new Intent(Intent.ACTION_SEND);
		intent.setType("image/jpeg");
		Uri u =Uri.parse("file://"+pic);
		intent.putExtra(Intent.EXTRA_STREAM, u);
		context.startActivity(Intent.createChooser(intent, dlgTitle));
	}
	
	/**
	 * 分享文本信息
	 * @param context
	 * @param dlgTitle
	 * @param subject
	 * @param body
	 */
	public static void shraeText(Context context,String dlgTitle,String subject,String body){
		
		Intent intent =new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_SUBJECT, subject);
		intent.putExtra(Intent.EXTRA_TEXT, body);
		context.startActivity(Intent.createChooser(intent, dlgTitle));
	}
	
	/**
	 * 从sim卡删除
	 * @param context
	 * @param phoneContactInfo
	 */
	public void SimDelete(Context context,PhoneContact phoneContactInfo){
		String tag=null;
		String number=null;
		Cursor cursor = null; 
		cursor = context.getContentResolver().query(SIM_URI, null, null, null, null);  
		while(cursor.moveToNext()) {
			tag=cursor.getString(cursor.getColumnIndex("name"));
			number=cursor.getString(cursor.getColumnIndex("number"));
			// A row matches when its name equals the contact's display name either as stored or
			// with pipes removed, mirroring the cleaning in getAllContactsFromSim.
			boolean sameName = tag != null && (tag.equals(phoneContactInfo.getDisplayName())
					|| tag.replace("|", "").equals(phoneContactInfo.getDisplayName()));
			// The number likewise matches as stored or with non-digits removed, so a contact read
			// through getAllContactsFromSim still finds its row.
			boolean sameNumber = number != null && (number.equals(phoneContactInfo.getPhoneNumber())
					|| number.replaceAll("\\D", "").equals(phoneContactInfo.getPhoneNumber()));
			if (!sameName || !sameNumber) {
				continue;
			}
			String s="";
			// The where clause uses the raw stored values rather than the cleaned ones, so it
			// addresses the row as the provider holds it; each matching row is deleted.
			s = "tag="+"'"+tag+"'";
			s += " AND number="+"'"+number+"'";
			context.getContentResolver().delete(SIM_URI, s, null);
		}
		closeCursor(cursor);
	
	}
	/**
	 * 从sim卡插入
	 * @param context
	 * @param phoneContactInfo
	 */
	public void SimInsert(Context context,PhoneContact phoneContactInfo){
		
		ContentValues values = new ContentValues();
		// The SIM provider takes the name under the key tag and the number under number.
		values.put("tag",phoneContactInfo.getDisplayName());
		values.put("number", phoneContactInfo.getPhoneNumber());
		context.getContentResolver().insert(SIM_URI, values);
	}
	
	/**
	 * 从sim卡更新
	 * @param context
	 * @param phoneContactInfo
	 * @param newphoneContactInfo
	 */
	public void SimUpdate(Context context,PhoneContact phoneContactInfo,PhoneContact newphoneContactInfo){
		// The old entry is identified by tag and number, and its replacements are passed as newTag
		// and newNumber. No selection is passed, so matching rests on these values alone.
		ContentValues values = new ContentValues();
		values.put("tag",phoneContactInfo.getDisplayName());
		values.put("number", phoneContactInfo.getPhoneNumber());
		values.put("newTag",newphoneContactInfo.getDisplayName());
		values.put("newNumber", newphoneContactInfo.getPhoneNumber());
		context.getContentResolver().update(SIM_URI, values, null, null);
	}
	
}
