package com.cyletec.data.repo.sensing.impl;

import io.reactivex.rxjava3.core.Emitter;
import io.reactivex.rxjava3.core.MaybeOnSubscribe;

import io.reactivex.rxjava3.core.CompletableEmitter;
import io.reactivex.rxjava3.functions.Consumer;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import com.cyletec.internal.BackupFileCache;
import com.cyletec.internal.work.DelegatingWorker;

import com.google.android.datatransport.runtime.TransportContext;

import java.io.File;





/**
 * One class serves three callback interfaces. The kind value picks the branch and the casts
 * applied to payload and argument, so a kind must always be built with the payload type its branch
 * expects.
 */
public final class ConsumerDispatcher implements Consumer {
	public final int kind;
	public final Object payload;
	public final long timestampMs;

	public ConsumerDispatcher(int kind, long timestampMs, Object payload) {
		this.kind = kind;
		this.payload = payload;
		this.timestampMs = timestampMs;
	}

	/**
	 * Kind 2 reaches the default branch of both apply and accept. Kind 1 can only be set through
	 * the general constructor.
	 */
	public ConsumerDispatcher(long timestampMs, TransportContext context) {
		this.kind = 2;
		this.timestampMs = timestampMs;
		this.payload = context;
	}


	public ConsumerDispatcher(SensingRepository repository, long timestampMs) {
		this.kind = 0;
		this.payload = repository;
		this.timestampMs = timestampMs;
	}

	/* apply (kinds 1 and 2): the transport library's own SQLiteEventStore lambdas (cleanUp, recordNextCallTime),
	   on the class path; its Function interface is package-private
	@Override
	public Object apply(Object param) {
		switch (kind) {
			case 1: {
				k6.i_2 store = (k6.i_2) payload;
				long cutoffMs = timestampMs;
				SQLiteDatabase db = (SQLiteDatabase) param;
				// The count and the delete bind the same cutoff, so the rows counted per transport
				// are exactly the rows then removed. The count has to run first.
				String[] whereArgs = {String.valueOf(cutoffMs)};
				k6.i_2.J(
						db.rawQuery("SELECT COUNT(*), transport_name FROM events WHERE timestamp_ms < ? GROUP BY transport_name", whereArgs),
						new k6.f_2(store, 1));
				// Returns the number of deleted rows.
				return db.delete("events", "timestamp_ms < ?", whereArgs);
			}
			default: {
				i_2 context = (i_2) payload;
				long nextRequestMs = timestampMs;
				SQLiteDatabase db = (SQLiteDatabase) param;
				ContentValues values = new ContentValues();
				values.put("next_request_ms", nextRequestMs);
				String[] whereArgs = {context.a, String.valueOf(n6.a_2.a(context.c))};
				// This is an upsert. A row is inserted only when no row matches this backend name
				// and priority. Both paths map the priority the same way.
				int updated = db.update("transport_contexts", values, "backend_name = ? and priority = ?", whereArgs);
				if (updated < 1) {
					values.put("backend_name", context.a);
					values.put("priority", n6.a_2.a(context.c));
					db.insert("transport_contexts", null, values);
				}
				return null;
			}
		}
	}
	*/

	/* kind 0: SensingRepository runs these through its own lambdas; no caller selects it
	@Override
	public void i(CompletableEmitter emitter) {
		// Ignores kind and always treats payload as the repository.
		SensingRepository.publishRequest((SensingRepository) payload, timestampMs, emitter);
	}
	*/

	@Override
	public void accept(Object param) {
		switch (kind) {
			/* kind 0: SensingRepository runs this through its own lambda; no caller selects it
			case 0:
				SensingRepository.emitRecords((SensingRepository) payload, timestampMs, (Emitter) param);
				return;
			*/
			case 1:
				BackupFileCache.accessLogWriteTiming(timestampMs, (File) payload, param);
				return;
			/* default: DelegatingWorker logs through its own lambda (logResultTiming is private); no caller selects it
			default:
				DelegatingWorker.logResultTiming(timestampMs, (String) payload, (r_2) param);
			*/
		}
	}
}
