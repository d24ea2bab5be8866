/*
 * Packs up to three arguments with an integer task id so that many small, unrelated jobs can be
 * posted to an executor, handler or UI thread as one Runnable type. Each constructor sets taskId
 * and the three Object slots once. run() switches on taskId, casts the slots back to the types
 * that case expects, and performs that job. A wrong pairing of id and arguments only fails when
 * run() casts, with ClassCastException. Ids 0 to 27 have their own cases, and any other id falls
 * to the default, which runs a producer and posts its result or exception to a main-thread
 * handler.
 */
package app.tasks;

import android.graphics.Bitmap;
import android.os.Build;
import android.os.Handler;
import android.util.Pair;
import android.util.Range;
import android.util.Size;
import android.view.View;
import android.view.ViewGroup;

import androidx.camera.video.internal.compat.quirk.MediaCodecDefaultDataSpaceQuirk;
import androidx.camera.video.internal.compat.quirk.StopCodecAfterSurfaceRemovalCrashMediaServerQuirk;

import cameracore.Timebase;

import com.beldador.nuar.NuarActivity;

import util.AppLog;
import common.EmojiConfigs;
import common.EmojiLoadCallback;
import common.Futures;
import util.Checks;
import util.Threads;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executor;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.atomic.AtomicBoolean;

import org.webrtc.EglRenderer;
import org.webrtc.VideoFileRenderer;
import org.webrtc.VideoFrame;

import window.ProfileConfigProvider;

public final class MultiTaskRunnable implements Runnable
{
	/**
	 * Selects the case in run(). An id with no matching case takes the default branch, so an
	 * unknown id never throws here by itself.
	 */
	public final int taskId;
	/**
	 * The meaning of each slot depends on taskId. The casts at the top of each case define the
	 * type it must hold.
	 */
	public final Object firstArg;
	public final Object secondArg;
	public final Object thirdArg;
	
	/**
	 * Fixes taskId at 22, so run() initializes the processor's renderer for dynamicRange and
	 * settles the completer.
	 */
	public MultiTaskRunnable(processing.SurfaceProcessor processor, core.RangeSpec dynamicRange, concurrent.FutureCompleter completer)
	{
		this.taskId = 22;
		this.firstArg = processor;
		this.secondArg = dynamicRange;
		this.thirdArg = completer;
	}
	
	@Override
	public final void run()
	{
		switch (this.taskId)
		{
			case 0:
			{
				// Hands the bitmap and its frame metadata to the target's handler on whatever
				// thread runs this task.
				BitmapTarget target = (BitmapTarget)(this.firstArg);
				Bitmap bitmap = (Bitmap)(this.secondArg);
				media.FrameMetadata metadata = (media.FrameMetadata)(this.thirdArg);
				((BitmapHandler)(target.handler)).handle(bitmap, metadata);
				break;
			}
			case 1:
			{
				// Finishes a session with an error and a built item list, unless error code 7003
				// causes a restart instead.
				FinishTask task = (FinishTask)(this.firstArg);
				collect.ListBuilder itemsBuilder = (collect.ListBuilder)(this.secondArg);
				SessionError error = (SessionError)(this.thirdArg);
				bridge.ControllerRef controllerRef = task.owner;
				collect.FrozenList items = itemsBuilder.build();
				UploadRequest request = task.request;
				String api = (String) (request.api);
				String uploader = (String) (request.uploader);
			
				SessionController controller = (SessionController)(controllerRef.controller);
				SessionRecord record = controller.record;
				// For code 7003, a session in stage 5 or 6, or one whose isRetryable() is true, is
				// reset and restarted from stage 0 with the same source, config and options. The
				// early return means no items, finished event or report are recorded for that
				// attempt.
				if (error.code == 7003)
				{
					int stage = controller.stage;
					if (stage == 5 || stage == 6 || controller.isRetryable())
					{
						controller.pendingToken = null;
						controller.pendingResult = null;
						record.reset();
						// Status 6 is written after reset(), so the reset cannot clear it.
						record.status = 6;
						controller.stage = 0;
		
						SessionOutput output = controller.output;
						Objects.requireNonNull (output);
		
						// The source must be non-null, or NullPointerException is thrown before
						// start() is reached. The restart params carry the literal 0 and null.
						RestartParams restartParams = new RestartParams (Objects.requireNonNull (controller.source), controller.config, controller.options, 0, null);
						controller.start (output, restartParams, controller.options, 0L);
						return;
					}
				}
		        
				((collect.ListBuilder)(record.items)).addAll (items);
			
				// A null api or uploader leaves the record's earlier value in place.
				if (api != null)
				{
					record.api = api;
				}
				if (uploader != null)
				{
					record.uploader = uploader;
				}
				record.error = error;
				// State is committed before the snapshot is built, so the event and the report
				// below both carry a snapshot taken after the commit.
				controller.commitState ();
			
				SessionSnapshot snapshot = record.build ();
			
				events.SessionFinishedEvent finishedEvent = new events.SessionFinishedEvent (controller, snapshot, error);
				controller.listeners.dispatch (-1, finishedEvent);
			
				if (controller.isReporting ())
				{
					StatusHolder statusHolder = new StatusHolder ();
					int statusCode = -1;
					// The status code stays -1 unless readStatus returns 2. For example, a return
					// of 2 with holder code 404 reports 404, while any other return reports -1.
					if (controller.readStatus (statusHolder) == 2)
					{
						statusCode = statusHolder.code;
					}
					StatusReporter reporter = controller.reporter;
					Objects.requireNonNull (reporter);
					reporter.report (statusCode, error, snapshot, controller.isRetryable () );
				}
		     
				// Stage returns to 0 and pendingResult is cleared only after the event and the
				// report, ending this attempt.
				controller.stage = 0;
				controller.pendingResult = null;
				return ;
			}
			case 2:
			{
				// Configures a new encoder session for a surface request, unless that request has
				// already been serviced.
				video.RecorderSurfaceHandler handler = (video.RecorderSurfaceHandler)(this.firstArg);
				core.SurfaceRequestInfo request = (core.SurfaceRequestInfo)(this.secondArg);
				Timebase timebase = (Timebase)(this.thirdArg);
				
				// Only an unserviced request goes on. A serviced one skips to the warning at the
				// end of this case and returns without configuring anything.
				if ( !request.serviceState.future.isDone() )
				{
					sessions.EncoderSession current = handler.recorder.encoderSession;
					// The current session's state ordinal picks the handling. Ordinals 1 and 3
					// keep the current session only when it is bound to this same request and a
					// persistent recording runs. Ordinals 0, 2 and 4, and 1 or 3 otherwise, go on
					// to create a new session. Any other ordinal throws.
					int stateIndex = ((video.SessionState)current.state).ordinal ();
					if (stateIndex == 0)
					{
					}
					else if (stateIndex == 1 || stateIndex == 3)
					{
						// A session already bound to this request is kept while a persistent recording runs.
						if ((core.SurfaceRequestInfo)current.surfaceRequest == request)
						{
							if (handler.recorder.hasPersistentRecording ())
							{
								AppLog.warn("Recorder", "Ignore the SurfaceRequest " + request + " isServiced: " + request.serviceState.future.isDone() + " VideoEncoderSession: " + handler.recorder.encoderSession + " has been configured with a persistent in-progress recording.");
								return ;
							}
						}
					}
					else if (stateIndex == 2 || stateIndex == 4)
					{
						
					}
					else
					{
						throw new IllegalStateException ("State " + (video.SessionState)current.state + " is not handled");
					}
					
					// A new session is built from the recorder's output sink and its two
					// executors. It replaces the current session at the end of this case.
					sessions.EncoderSession session = new sessions.EncoderSession (handler.recorder.outputSink, handler.recorder.sequentialExecutor, handler.recorder.encoderExecutor);
					video.MediaSettings mediaSettings = (video.MediaSettings)(video.VideoRecorder.resolveMediaSettings (handler.recorder.mediaSettingsSource));
					core.RangeSpec dynamicRange = request.dynamicRange;
					// The media settings, the recorder's video capabilities and the request's
					// dynamic range together choose a MIME type and, where one is found, a video
					// profile.
					config.MimeInfo mimeInfo = config.MimeResolver.resolve (mediaSettings, handler.recorder.videoCapabilities, dynamicRange);
					video.VideoSettings videoSettings = mediaSettings.videoSettings;
					Size resolution = request.resolution;
					Range frameRate = request.frameRate;
					Objects.requireNonNull (timebase);
					Objects.requireNonNull (videoSettings);
					Objects.requireNonNull (resolution);
					Objects.requireNonNull (frameRate);
					cameracore.VideoProfileInfo profile = mimeInfo.profile;
					functional.Provider configProvider;
					// A non-null profile selects ProfileConfigProvider, filled field by field.
					// Otherwise DefaultConfigProvider gets the same inputs without a profile.
					if (profile != null)
					{
						String mimeType = mimeInfo.mimeType;
						Objects.requireNonNull (timebase);
						Objects.requireNonNull (videoSettings);
						Objects.requireNonNull (resolution);
						Objects.requireNonNull (profile);
						Objects.requireNonNull (dynamicRange);
						Objects.requireNonNull (frameRate);
						ProfileConfigProvider profileProvider = new ProfileConfigProvider ();
						configProvider = profileProvider;
						profileProvider.mimeType = mimeType;
						profileProvider.timebase = timebase;
						profileProvider.videoSettings = videoSettings;
						profileProvider.resolution = resolution;
						profileProvider.profile = profile;
						profileProvider.dynamicRange = dynamicRange;
						profileProvider.frameRate = frameRate;
					}
					else
					{
						configProvider = new config.DefaultConfigProvider (mimeInfo.mimeType, timebase, videoSettings, resolution, dynamicRange, frameRate);
					}
			
					encoder.EncoderConfig encoderConfig = (encoder.EncoderConfig)(configProvider.get ());
					boolean needLastDataSpaceQuirk = handler.recorder.needsDataSpaceFix;
					// The config is rebuilt only when all of these hold: its data space is
					// UNSPECIFIED, the recorder's needsDataSpaceFix flag is set, and the quirk is
					// active. Every field is copied and the data space becomes SDR_DEFAULT.
					if (lang.ObjectChecks.areEqual (encoderConfig.dataSpace, encoder.DataSpace.UNSPECIFIED))
					{
						MediaCodecDefaultDataSpaceQuirk lastDataSpaceQuirk = (MediaCodecDefaultDataSpaceQuirk)(quirks.QuirkRegistry.active.get (MediaCodecDefaultDataSpaceQuirk.class));

						if (needLastDataSpaceQuirk && lastDataSpaceQuirk != null)
						{
							support.EncoderConfigBuilder builder = new support.EncoderConfigBuilder ();
							builder.mimeType = encoderConfig.mimeType;
							builder.profile = encoderConfig.profile;
							builder.inputTimebase = encoderConfig.inputTimebase;
							builder.resolution = encoderConfig.resolution;
							builder.colorFormat = encoderConfig.colorFormat;
							builder.dataSpace = encoderConfig.dataSpace;
							builder.captureFrameRate = encoderConfig.captureFrameRate;
							builder.encodeFrameRate = encoderConfig.encodeFrameRate;
							builder.keyFrameInterval = encoderConfig.keyFrameInterval;
							builder.bitrate = encoderConfig.bitrate;
							builder.dataSpace = encoder.DataSpace.SDR_DEFAULT;
							
							encoderConfig = builder.build ();
						}
					}

					// The recorder keeps the final config, including any data-space override,
					// before the session is configured.
					handler.recorder.videoEncoderConfig = encoderConfig;
			
					futureapi.PendingResult configured;
					// The freshly built session is expected to be in ordinal 0. In any other state
					// the result is an already-failed future rather than a thrown exception.
					if (((video.SessionState)session.state).ordinal () != 0)
					{
						String message = "configure() shouldn't be called in " + (video.SessionState)session.state;
						IllegalStateException failure = new IllegalStateException (message);
						configured = new futureutil.ImmediateFuture (1, failure);
					}
					else
					{
						// Marking the session INITIALIZING and binding the request here means a
						// second configure call on it would take the failure path above.
						session.state = video.SessionState.INITIALIZING;
						session.surfaceRequest = request;
						AppLog.debug ("VideoEncoderSession", "Create VideoEncoderSession: " + session);
						
						// Each completer is linked to its future and given a cancellation result
						// before the session stores it. If storing or tagging throws, that future
						// fails with the exception instead of letting it escape.
						concurrent.FutureCompleter releasedCompleter = new concurrent.FutureCompleter ();
						releasedCompleter.cancellationFuture = new concurrent.SettableResult ();
						concurrent.CompleterFuture releasedFuture = new concurrent.CompleterFuture (releasedCompleter);
						releasedCompleter.future = releasedFuture;
						releasedCompleter.tag = camera.SessionFutureResolver.class;
						try {
							session.releasedCompleter = releasedCompleter;
							releasedCompleter.tag = "ReleasedFuture " + session;
						} catch (Exception ex) {
							releasedFuture.failWith (ex);
						}
						// The released future is stored even when it was failed above. The
						// ready-to-release future below follows the same pattern.
						session.releasedFuture = releasedFuture;
				
						concurrent.FutureCompleter readyCompleter = new concurrent.FutureCompleter ();
						readyCompleter.cancellationFuture = new concurrent.SettableResult ();
						concurrent.CompleterFuture readyFuture = new concurrent.CompleterFuture (readyCompleter);
						readyCompleter.future = readyFuture;
						readyCompleter.tag = camera.SessionFutureResolver.class;
						try {
							session.readyToReleaseCompleter = readyCompleter;
							readyCompleter.tag = "ReadyToReleaseFuture " + session;
						} catch (Exception ex) {
							readyFuture.failWith (ex);
						}
						session.readyToReleaseFuture = readyFuture;
				
						// Encoder initialization runs through a resolver over the session, request
						// and config. A dispatcher callback watches it on the encoder executor,
						// and the future passed on is wrapped by nonCancellable.
						concurrent.CompleterFuture initFuture = Futures.fromResolver (new video.EncoderInitResolver (session, request, encoderConfig));
						futureutil.FutureTools.addCallback (initFuture, new app.dispatch.PlatformDispatcher (6, session), (Executor)session.encoderExecutor);
						configured = futureutil.FutureTools.nonCancellable (initFuture);
					}
				
					video.VideoRecorder recorder = handler.recorder;
					// The new session becomes the recorder's current one before configuration
					// finishes, whether it later succeeds or fails. Its result callback then runs
					// on the sequential executor.
					recorder.encoderSession = session;
					futureutil.FutureTools.addCallback (configured, new callbacks.FutureCallbackTask (handler, session, 24, false), recorder.sequentialExecutor);
					return ;
				}
				
				// Reached only when the request was already serviced.
				AppLog.warn("Recorder", "Ignore the SurfaceRequest " + request + " isServiced: " + request.serviceState.future.isDone() + " VideoEncoderSession: " + handler.recorder.encoderSession + " has been configured with a persistent in-progress recording.");
				return ;
			}
			case 3:
			{
				// Cancels a pending surface update. The check fails unless this runs on the main
				// thread.
				AtomicBoolean done = (AtomicBoolean)(this.firstArg);
				cameracore.SurfaceUpdater updater = (cameracore.SurfaceUpdater)(this.secondArg);
				video.SurfaceListener listener = (video.SurfaceListener)(this.thirdArg);
				Checks.check ("Surface update cancellation should only occur on main thread.", Threads.isMainThread () );
				// The done flag is set first, then the listener is removed from both the owner's
				// update list and the updater's callbacks.
				done.set (true);
				((ArrayList)(updater.owner.updateListeners)).remove (listener);
				updater.callbacks.remove (listener);
			    break;
			}
			case 4:
			{
				audio.AudioInput source = (audio.AudioInput)(this.firstArg);
				Executor callbackExecutor = (Executor)(this.secondArg);
				callbacks.FutureCallbackTask callback = (callbacks.FutureCallbackTask)(this.thirdArg);
				// Only state ordinal 0 stores the executor and callback. Ordinals 1 and 2 raise a
				// state error, and any other ordinal leaves the source unchanged.
				int stateIndex = source.state.ordinal ();
				if (stateIndex != 0)
				{
					if (stateIndex == 1 || stateIndex == 2)
					{
						diagnostics.StateErrors.raise ("The audio recording callback must be registered before the audio source is started.");
					}
				}
				else
				{
					source.callbackExecutor = callbackExecutor;
					source.callback = callback;
				}
			    break;
			}
			case 5:
			{
				audio.StreamHolder holder = (audio.StreamHolder)(this.firstArg);
				video.AudioStreamCallback callback = (video.AudioStreamCallback)(this.secondArg);
				executors.SequentialRunner callbackExecutor = (executors.SequentialRunner)(this.thirdArg);
				audio.RecordStream stream = holder.stream;
				// The check fails if the stream has already started, so the callback can only be
				// swapped before start.
				Checks.check ("AudioStream can not be started when setCallback.", !stream.started.get ());
				stream.ensureOpen ();
				stream.callback = callback;
				stream.callbackExecutor = callbackExecutor;
				// From API 29 (Q), the recording callback is registered again on the new executor.
				// Any previous registration is removed first, and the existing callback object is
				// reused when present, so it is not registered twice.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
				{
					audio.RecordingCallback previous = stream.recordingCallback;
					if (previous != null)
					{
						RecordingCallbacks.unregister (stream.audioRecord, previous);
					}
					if (stream.recordingCallback == null)
					{
						stream.recordingCallback = new audio.RecordingCallback (stream);
					}
					RecordingCallbacks.register (stream.audioRecord, callbackExecutor, stream.recordingCallback);
				}
				break;
			}
			case 6:
			{
				// Rebuilds the period tracker from a new media period queue.
				playback.QueueUpdateTask task = (playback.QueueUpdateTask)(this.firstArg);
				collect.ListBuilder queueBuilder = (collect.ListBuilder)(this.secondArg);
				mediasource.PeriodKey readingPeriod = (mediasource.PeriodKey)(this.thirdArg);
				diagnostics.EventCollector collector = task.collector;
				collect.FrozenList queue = queueBuilder.build ();
				sessions.PeriodTracker tracker = collector.periodTracker;
				media.PlayerHandle player = collector.player;
				// The getClass() calls act as null checks. A null player or tracker throws
				// NullPointerException here, before any tracker field changes.
				player.getClass ();
				tracker.getClass ();
			
				tracker.queue = collect.FixedList.copyOf (queue);
				// An empty queue leaves the playing and reading periods as they were. Otherwise
				// the head becomes the playing period: a queue [A, B] sets playing to A, and
				// reading to the given period.
				if (!queue.isEmpty ())
				{
					tracker.playingPeriod = (mediasource.PeriodKey)(queue.get (0));
					readingPeriod.getClass ();
					tracker.readingPeriod = readingPeriod;
				}
				// currentPeriod is computed only while unset, from the player, the copied queue,
				// the playing period and the tracker's period.
				if (tracker.currentPeriod == null)
				{
					tracker.currentPeriod = sessions.PeriodTracker.findCurrent (player, tracker.queue, tracker.playingPeriod, tracker.period);
				}
				// Timelines are refreshed last, so they see the updated queue and periods.
				tracker.refreshTimelines (((playback.PlayerImpl)player).currentTimeline ());
				break;
			}
			case 7:
			{
				// Forwards a load event using the pair's Integer first element and its period key
				// second element.
				playback.LoadEventRelay relay = (playback.LoadEventRelay)(this.firstArg);
				Pair windowAndPeriod = (Pair)(this.secondArg);
				mediasource.LoadInfo loadInfo = (mediasource.LoadInfo)(this.thirdArg);
			    relay.owner.listener
				.dispatchLoad ( (Integer)windowAndPeriod.first,
				(mediasource.PeriodKey)windowAndPeriod.second,
				loadInfo);
				break;
			}
			// Reports an encode failure built from the message and cause held in the second and
			// third slots.
			case 8:
			{
				((encoder.EncoderListener)(this.firstArg))
	    	.onEncodeError (new encoder.EncodeFailure (
					  (String) (this.secondArg),
					  (Throwable)(this.thirdArg)));
				break;
			}
			case 9:
			{
				// Completes an encoder stop: it stops or flushes the codec, runs afterStop, then
				// moves to the state implied by the previous pending state.
				encoder.EncoderEngine engine = (encoder.EncoderEngine)(this.firstArg);
				ArrayList outstandingBuffers = (ArrayList)(this.secondArg);
				Runnable afterStop = (Runnable)(this.thirdArg);
				// In ERROR state the codec is left untouched, but afterStop and the state handling
				// below still run.
				if (engine.state != encoder.EncoderState.ERROR)
				{
					if (!outstandingBuffers.isEmpty() )
					{
						AppLog.debug (engine.tag, "encoded data and input buffers are returned");
					}
					// A surface input that is still open keeps the codec configured, unless the
					// quirk is active. It is flushed, or stopped when stopInsteadOfFlush is set.
					// Every other input is only stopped.
					if (engine.input instanceof encoder.SurfaceSource
						&& !engine.inputClosed
						&& quirks.QuirkRegistry.active.get (StopCodecAfterSurfaceRemovalCrashMediaServerQuirk.class) == null)
					{
						String tag = engine.tag;
						if (engine.stopInsteadOfFlush)
						{
							AppLog.debug (tag, "mMediaCodec.stop()");
							engine.mediaCodec.stop ();
						}
						else
						{
							AppLog.debug (tag, "mMediaCodec.flush()");
							engine.mediaCodec.flush ();
						}
						// Setting this flag lets the reset below be skipped, since the codec stays
						// configured.
						engine.codecKeptConfigured = true;
					}
					else
					{
						AppLog.debug (engine.tag, "mMediaCodec.stop()");
						engine.mediaCodec.stop ();
					}
				}
						
				afterStop.run();
			
				encoder.EncoderState previous = engine.state;
				// PENDING_RELEASE leads to release. Otherwise the engine returns to CONFIGURED.
				// From PENDING_START or PENDING_START_PAUSED it then starts, and in the paused
				// case it pauses straight after starting.
				if (previous == encoder.EncoderState.PENDING_RELEASE)
				{
					engine.release ();
				}
				else
				{
					if (!engine.codecKeptConfigured)
					{
						engine.reset ();
					}
					engine.setState (encoder.EncoderState.CONFIGURED);
			
					if (previous == encoder.EncoderState.PENDING_START || previous == encoder.EncoderState.PENDING_START_PAUSED)
					{
						engine.start ();
						if (previous == encoder.EncoderState.PENDING_START_PAUSED)
						{
							engine.pause ();
						}
					}
				}
				break;
			}
			case 10:
			{
				// Registers an observer with its executor, then sends it the current value on that
				// executor right away.
				encoder.ObservableState observable = (encoder.ObservableState)(this.firstArg);
				cameracore.StateObserver observer = (cameracore.StateObserver)(this.secondArg);
				Executor executor = (Executor)(this.thirdArg);
				Map observers = observable.observers;
				// A null observer or executor throws here, before the map is changed.
				observer.getClass();
				executor.getClass();
				// An observer that is already registered gets its executor replaced, and the
				// current value is still sent again.
				observers.put(observer, executor);
				state.StateValue current = observable.currentValue;
				executor.execute(new actions.ObserverTask(observer, 20, current));
			
				break;
			}
			case 11:
			{
				// Posts a listener notification unless the engine is in ERROR. An executor that
				// rejects the task is logged rather than thrown.
				encoder.EncoderCallbackHolder holder = (encoder.EncoderCallbackHolder)(this.firstArg);
				Executor executor = (Executor)(this.secondArg);
				encoder.EncoderListener listener = (encoder.EncoderListener)(this.thirdArg);
				encoder.EncoderEngine engine = holder.engine;
				if(engine.state != encoder.EncoderState.ERROR)
				{
					try
					{
						// A null listener throws NullPointerException, which the catch below does
						// not handle.
						Objects.requireNonNull(listener);
						executor.execute(new encoder.ListenerTask(listener, 1));
					}
					catch (RejectedExecutionException ex)
					{
	          				AppLog.error (
							engine.tag,
							"Unable to post to the supplied executor.",
							ex);
					}
				}
				break;
			}
			case 12:
			{
				// Handles a connection attempt that ended in failure.
				jobs.ConnectionTask task = (jobs.ConnectionTask)(this.firstArg);
				results.Attempt attempt = (results.Attempt)(this.secondArg);
				results.Outcome outcome = (results.Outcome)(this.thirdArg);
				streams.ConnectionManager manager = task.manager;
				// The outcome must be a Failure. Any other outcome type throws ClassCastException
				// here.
				Throwable cause = ((results.Failure)outcome).cause;
			
				manager.getClass();
				attempt.getClass();
				cause.getClass();
			        
				streams.ActiveAttempt active = manager.active;
				// Only the attempt that is still active is closed, and a stale or already cleared
				// attempt is ignored. Clearing active first means the manager no longer treats
				// this attempt as active while it closes.
				if (active != null && attempt == active.attempt)
				{
					manager.active = null;
					streams.ConnectionManager.closeAttempt(manager, active, false, cause, new closures.FailureAction(manager, 11, cause), 2);
				}
				break;
			}
			case 13:
			{
				// A non-null error wins: onError receives it and the result list is dropped, even
				// when both are set.
				Throwable error = (Throwable)(this.firstArg);
				cameracore.ResultRelay relay = (cameracore.ResultRelay)(this.secondArg);
				List result = (List)(this.thirdArg);
				if (error != null)
				{
					relay.callback.onError (
					  error);
				}
				else
				{
					relay.callback.onResult (
				  result);
				}
				break;
			}
			case 14:
			{
				// Finds the first camera whose id equals cameraId. With no match, or when its
				// state data is null, nothing more happens. An IllegalArgumentException thrown
				// during the lookup is swallowed.
				ArrayList cameras = (ArrayList)(this.firstArg);
				androidx.lifecycle.d0_2 observer = (androidx.lifecycle.d0_2)(this.secondArg);
				String cameraId = (String)(this.thirdArg);
				try
				{
					Object match = null;
					int size = cameras.size ();
					int index = 0;
					while (index < size)
					{
						Object candidate = cameras.get (index);
						index++;
						if (lang.ObjectChecks.areEqual (((cameracore.CameraDetails)candidate).cameraId (), cameraId))
						{
							match = candidate;
							break;
						}
					}
					cameracore.CameraDetails details = (cameracore.CameraDetails)match;
					if (details != null)
					{
						androidx.lifecycle.c0_2 liveData = details.getStateData ();
						if (liveData != null)
						{
							liveData.j (observer);
						}
					}
				}
				catch (IllegalArgumentException ex)
				{
					// Lookup failures are ignored.
				}
				break;
			}
			case 15:
			{
				EglRenderer.f ((EglRenderer)(this.firstArg), (CountDownLatch)(this.secondArg), (EglRenderer.FrameListener)(this.thirdArg));
				break;
			}
			case 16:
			{
				EglRenderer.b ((EglRenderer)(this.firstArg), (CountDownLatch)(this.secondArg), (EglRenderer.RenderListener)(this.thirdArg));
				break;
			}
			case 17:
			{
				VideoFileRenderer.d ((VideoFileRenderer)(this.firstArg), (VideoFrame.I420Buffer)(this.secondArg), (VideoFrame)(this.thirdArg));
				break;
			}
			case 18:
			{
				// Loads the emoji font using the given executor. A missing config, or any
				// throwable, calls onFailed and shuts the executor down.
				loading.FontLoadTask loadTask = (loading.FontLoadTask)(this.firstArg);
				EmojiLoadCallback callback = (EmojiLoadCallback)(this.secondArg);
				ThreadPoolExecutor executor = (ThreadPoolExecutor)(this.thirdArg);
				try
				{
					emoji.EmojiConfig emojiConfig = EmojiConfigs.create (loadTask.context);
					if (emojiConfig != null)
					{
						emoji.FontLoader fontLoader = emojiConfig.loader;
						// The loader's executor is assigned under the loader's own lock.
						synchronized (fontLoader.lock)
						{
							fontLoader.executor = executor;
					    }
						emojiConfig.loader
						  .load (
						    new emoji.LoadCallbackBridge (
					    callback, executor));
					}
					else
					{
					  // A null config is turned into an exception so that it takes the same
					  // failure path as load errors.
					  throw new RuntimeException (
					      "EmojiCompat font provider not available on this device.");
					}
				}
				catch (Throwable ex)
				{  
					callback.onFailed (ex);
					executor.shutdown();
				}
				
				break;
			}
			case 19:
			{
				// Ends the view's transition in the container before telling the entry's owner
				// that the effect is complete.
				ViewGroup container = (ViewGroup)(this.firstArg);
				View view = (View)(this.secondArg);
				transitions.AnimationEntry entry = (transitions.AnimationEntry)(this.thirdArg);
				// Throws NullPointerException on a null container before anything changes.
				container.getClass();
				container.endViewTransition (view);
				((transitions.EffectController)(entry.info.owner)).completeEffect (entry);
				break;
			}
			case 20:
			{
				cameracore.ListenerRegistry registry = (cameracore.ListenerRegistry)(this.firstArg);
				callbacks.HandlerSource handlerSource = (callbacks.HandlerSource)(this.secondArg);
				camera.CaptureListener listener = (camera.CaptureListener)(this.thirdArg);
				// The handler source is wrapped as an executor adapter before the capture listener
				// is added.
				registry.addCaptureListener (adapters.ExecutorAdapter.wrap (handlerSource), listener);
				break;
			}
			case 21:
			{
				cameracore.ListenerRegistry registry = (cameracore.ListenerRegistry)(this.firstArg);
				callbacks.HandlerSource handlerSource = (callbacks.HandlerSource)(this.secondArg);
				listeners.StateListener listener = (listeners.StateListener)(this.thirdArg);
				// Same as case 20, but for a state listener.
				registry.addStateListener (adapters.ExecutorAdapter.wrap (handlerSource), listener);
				break;
			}
			case 22:
			{
				// Initializes the renderer for the dynamic range, then completes the completer
				// with null. If init throws a RuntimeException, the completer gets that exception
				// instead. Other throwables propagate.
				processing.SurfaceProcessor processor = (processing.SurfaceProcessor)(this.firstArg);
				core.RangeSpec dynamicRange = (core.RangeSpec)(this.secondArg);
				concurrent.FutureCompleter completer = (concurrent.FutureCompleter)(this.thirdArg);
				try
				{
				  processor.renderer.init (dynamicRange);
				  completer.set (null);
				}
				catch (RuntimeException ex)
				{
				  completer.setException (ex);
				}
				break;
			}
			case 23:
			{
				// Runs exactly one of the two actions, chosen by the processor's released flag at
				// the moment this task runs.
				processing.SurfaceProcessor processor = (processing.SurfaceProcessor)(this.firstArg);
				Runnable whenReleased = (Runnable)(this.secondArg);
				Runnable otherwise = (Runnable)(this.thirdArg);
				if(processor.released)
				{
					whenReleased.run();
				}
				else
				{
					otherwise.run();
				}
				break;
			}
			case 24:
			{
				((effects.SurfaceBinder)(this.firstArg))
				.bind ((
				processing.OutputSurface)(this.secondArg),
				(Map.Entry)(this.thirdArg));
				break;
			}
			case 25:
			{
				// Same as case 22, for the dual-surface processor.
				dualprocessing.DualSurfaceProcessor processor = (dualprocessing.DualSurfaceProcessor)(this.firstArg);
				core.RangeSpec dynamicRange = (core.RangeSpec)(this.secondArg);
				concurrent.FutureCompleter completer = (concurrent.FutureCompleter)(this.thirdArg);
				try
				{
				  processor.renderer.init (dynamicRange);
				  completer.set (null);
				}
				catch (RuntimeException ex)
				{
				  completer.setException (ex);
				}
				break;
			}
			case 26:
			{
				// Same as case 23, for the dual-surface processor.
				dualprocessing.DualSurfaceProcessor processor = (dualprocessing.DualSurfaceProcessor)(this.firstArg);
				Runnable whenReleased = (Runnable)(this.secondArg);
				Runnable otherwise = (Runnable)(this.thirdArg);
				if(processor.released)
				{
					whenReleased.run();
				}
				else
				{
					otherwise.run();
				}
				break;
			}
			case 27:
			{
				// Deletes the named entry under the helper's base directory, then posts a reply on
				// the UI thread.
				storage.StorageHelper helper = (storage.StorageHelper)(this.firstArg);
				String name = (String)(this.secondArg);
				replies.Reply reply = (replies.Reply)(this.thirdArg);
				File target = new File(((File)(helper.baseDir)), name);
				walking.WalkDirection direction = walking.WalkDirection.BOTTOM_UP;
				direction.getClass();
				// The walk visits children before their directories, so each directory is already
				// empty when its own delete runs.
				filetree.TreeWalk walk = new filetree.TreeWalk(target, direction);
				walking.WalkIterator files = new walking.WalkIterator (walk);
				
				// Delete the tree bottom-up, children before their directories.
				boolean allDeleted = true;
				while (files.hasNext())
				{
					File file = (File) files.next ();
					// A file counts as handled when it is deleted or is already gone. The && keeps
					// earlier failures: true followed by a failed delete of a file that still
					// exists gives false.
					allDeleted = (file.delete () || !file.exists ()) && allDeleted;
				}
				((NuarActivity)helper.activity).runOnUiThread(new actions.ReplyTask (28, reply));
				break;
			}
			default:
			{
				// Runs the producer on the current thread. Its result is posted to the activity's
				// main handler in a ResultRunnable built with 9, or a caught Exception is posted
				// in one built with 10. Throwables that are not Exceptions propagate.
				functions.Producer producer = (functions.Producer)(this.firstArg);
				Handler mainHandler = ((NuarActivity)(this.secondArg)).mainHandler;
				ca.p_2 sink = (ca.p_2)(this.thirdArg);
				try
				{
					Object result = producer.produce();
					mainHandler.post(new processing.ResultRunnable (sink, 9, result));
				}
				catch (Exception ex)
				{
					mainHandler.post(new processing.ResultRunnable (sink, 10, ex));
				}
				break;
			}
		}
	}
	
	/**
	 * Fixes taskId at 8, so run() reports an encode failure from the message and cause.
	 */
	public MultiTaskRunnable(encoder.EncoderListener listener, int p2, String message, Throwable cause)
	{
		this.taskId = 8;
		this.firstArg = listener;
		this.secondArg = message;
		this.thirdArg = cause;
	}
	
	/**
	 * The id comes from taskId. Cases 20 and 21 read these slots. The ExecutorAdapter argument is not
	 * stored.
	 */
	public MultiTaskRunnable(cameracore.ListenerRegistry registry, adapters.ExecutorAdapter adapter, callbacks.HandlerSource handlerSource, Object listener, int taskId)
	{
		// The listener is cast to CaptureListener under id 20 and to StateListener under id 21, so
		// the id must match the listener's type.
		this.taskId = taskId;
		this.firstArg = registry;
		this.secondArg = handlerSource;
		this.thirdArg = listener;
	}
	
	/**
	 * The caller must pass the slots in the order the case for taskId casts them. For example, id
	 * 3 needs an AtomicBoolean, a SurfaceUpdater and a SurfaceListener.
	 */
	public MultiTaskRunnable(Object firstArg, Object secondArg, Object thirdArg, int taskId)
	{
		this.taskId = taskId;
		this.firstArg = firstArg;
		this.secondArg = secondArg;
		this.thirdArg = thirdArg;
	}
	
	/**
	 * Fixes taskId at 25 for initializing the dual-surface processor's renderer.
	 */
	public MultiTaskRunnable(dualprocessing.DualSurfaceProcessor processor, core.RangeSpec dynamicRange, concurrent.FutureCompleter completer)
	{
		this.taskId = 25;
		this.firstArg = processor;
		this.secondArg = dynamicRange;
		this.thirdArg = completer;
	}
}
