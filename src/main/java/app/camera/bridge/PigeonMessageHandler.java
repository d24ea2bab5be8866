/*
 * One final class serves as the callback object for many unrelated single-method interfaces in a
 * camera platform bridge: channel message handlers, reply decoders, object construction, task
 * queueing, future-completion hooks and content insertion from an input method. Each instance
 * holds an integer kind and one target object. Every interface method casts target to the type it
 * expects, and where one method carries several behaviours it switches on kind to choose one.
 * Incoming messages are decoded from lists, passed to a host delegate and answered with a success
 * or error list. Replies from the other side are decoded into success or failure outcomes for a
 * waiting callback. Nothing checks that kind and target agree, so callers must pair them, and a
 * wrong pairing throws ClassCastException on first use.
 */
package app.camera.bridge;

import android.content.ClipData;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.Log;
import android.util.Range;
import android.view.ContentInfo;
import android.view.inputmethod.InputConnection;

import adapters.CallbackAdapter;

import bridge.ApiCallback;
import bridge.ApiHost;
import bridge.AsyncReplyChannel;
import bridge.ChannelError;
import bridge.DeferredCallable;
import bridge.InstanceManager;
import bridge.ReplyChannel;

import camera.CameraActionListener;
import camera.CameraController;
import camera.ControllerState;
import camera.ReferenceHolder;
import camera.StateObserver;

import channels.Reply;

import cleanup.PostTask;

import collections.ListFactory;

import concurrent.FutureCompleter;
import concurrent.SettableResult;
import concurrent.Resolver;

import content.ContentInfoBuilder;
import content.ContentInfoBuilder31;
import content.ContentInfoBuilderLegacy;
import content.ContentTransfer;

import errors.ErrorBuilder;

import events.Event;

import executors.DispatchExecutor;

import factory.Converter;
import factory.Instantiator;

import failures.Failures;

import functional.ValueHandler;

import functions.ResultMapper;

import futures.ExecutorProvider;
import futures.FutureAdapters;
import futures.Results;

import futures.ResolvedFuture;

import input.ContentInfoSource;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import jobs.WorkHandle;

import keyevents.KeyEventHandler;

import listeners.Acceptor;
import listeners.Responder;

import messaging.MessagePort;
import messaging.ValueSink;

import org.json.JSONException;
import org.json.JSONObject;

import outcome.FailureValue;
import outcome.NoValue;
import outcome.Outcome;

import futureapi.PendingResult;

import app.dispatch.PlatformDispatcher;

import recorder.CompleterListener;
import recorder.RecorderConfig;
import video.VideoRecorder;

import reflection.TypeUtils;

import responders.KeyResponder;

import tasks.IndexedRunnable;
import app.tasks.MultiTaskRunnable;
import tasks.TaskHolder;
import tasks.TaskOptions;
import tasks.TaskQueue;
import tasks.TaskResult;

import text.StringConcat;

import video.Listener;
import video.ManagedResource;
import video.ParamStore;
import video.ResourceRegistry;
import video.Session;
import video.Task;

import views.ContentReceiver;

/**
 * Which interface method a caller invokes, together with kind, decides how target is read. The
 * same instance is never expected to serve every interface; only the methods matching its kind and
 * target are usable.
 */
public final class PigeonMessageHandler
    implements Resolver,
        ValueSink,
        MessagePort,
        Converter,
        Responder,
        immediate.Listener,
        ValueHandler,
        CameraActionListener,
        Listener,
        Acceptor {
  /**
   * Selects the branch inside createInstance, handleMessage, replyWithResult and attachCompleter.
   * Values with no case of their own fall to each switch's default.
   */
  public final int kind;
  /**
   * The single collaborator every method casts to its own expected type: a Constructor, Class,
   * TaskQueue, ApiHost, ReplyChannel, Session, CameraController and so on, depending on kind.
   */
  public final Object target;

  /**
   * Only the session is kept, as target, with kind 11, which is the stream-update branch of
   * attachCompleter. The config argument is not stored.
   */
  public PigeonMessageHandler(RecorderConfig config, Session session) {
    this.kind = 11;
    this.target = session;
  }

  /**
   * Keeps the holder as target under kind 1. The options argument is not stored.
   */
  public PigeonMessageHandler(TaskHolder taskHolder, TaskOptions options) {
    this.kind = 1;
    this.target = taskHolder;
  }

  /**
   * General form; the caller must pass a target whose type matches the branch that kind selects.
   */
  public PigeonMessageHandler(int kind, Object target) {
    this.kind = kind;
    this.target = target;
  }

  /**
   * Builds an object with no arguments. Kind 5 uses a reflective Constructor as target; every
   * other kind treats target as a Class and defers to the default instantiator.
   */
  @Override
  public final Object createInstance() {
    switch (this.kind) {
      case 5:
        Constructor constructor = (Constructor) this.target;
        try {
          // Passing null as the varargs array invokes the constructor with no arguments, so it
          // must be a no-arg constructor.
          return constructor.newInstance(null);
        } catch (InstantiationException e) {
          ErrorBuilder.fail("Failed to invoke constructor '", TypeUtils.describe(constructor), "' with no args", e);
          return null;
        } catch (InvocationTargetException e) {
          // The InvocationTargetException is unwrapped so the constructor's own exception becomes
          // the reported cause rather than the reflection wrapper.
          Failures.raise("Failed to invoke constructor '" + TypeUtils.describe(constructor) + "' with no args", e.getCause());
          return null;
        } catch (IllegalAccessException e) {
          // An access failure is reported with a fixed message and the original exception. The
          // following return null is reached only if Failures.raise returns normally.
          Failures.raise("Unexpected IllegalAccessException occurred (Gson 2.13.2). Certain ReflectionAccessFilter features require Java >= 9 to work correctly. If you are not using ReflectionAccessFilter, report this to the Gson maintainers.", e);
          return null;
        }
      default:
        Class cls = (Class) this.target;
        try {
          // Any exception from the instantiator is wrapped in an unchecked RuntimeException naming
          // the class, so callers see one failure type for this path.
          return Instantiator.DEFAULT.create(cls);
        } catch (Exception e) {
          throw new RuntimeException("Unable to create instance of " + cls + ". Registering an InstanceCreator or a TypeAdapter for this type, or adding a no-args constructor may fix this problem.", e);
        }
    }
  }

  /**
   * Queues the item on the target TaskQueue. An item that is not a TaskResult throws
   * ClassCastException before anything is queued.
   */
  @Override
  public final void accept(Object item) {
    ((TaskQueue) this.target).enqueue((TaskResult) item);
  }

  /**
   * Delegates to the target adapter and casts what it returns to PendingResult. A different return
   * type throws ClassCastException here.
   */
  @Override
  public PendingResult apply(Object input) {
    return (PendingResult) ((CallbackAdapter) this.target).call(input);
  }

  /**
   * Replaces the recorder's observer field directly. A later call overwrites the earlier observer,
   * and null clears it.
   */
  @Override
  public void setStateListener(StateObserver stateObserver) {
    ((VideoRecorder) this.target).observer = stateObserver;
  }

  /**
   * Only the casts and null checks run: a null or wrongly typed target or value throws, and
   * otherwise nothing changes.
   */
  @Override
  public void onCompleted(Object value) {
    TaskHolder taskHolder = (TaskHolder) this.target;
    Event event = (Event) value;
    taskHolder.getClass();
    event.getClass();
  }

  /**
   * Host-side handler for an incoming channel call. The message is a list whose first element is
   * the Long instance id. Any exception from the delegate is caught and turned into an error
   * reply, so the caller always gets a reply once the arguments decode.
   */
  @Override
  public final void handleMessage(Object message, Reply reply) {
    switch (this.kind) {
      // Kind 17 forwards the instance id with a new ApiCallback bound to this host.
      case 17:
        {
          ApiHost host = (ApiHost) this.target;
          // These getClass calls are null checks. A null message or null argument throws
          // NullPointerException before the try, so no reply is sent for it.
          message.getClass();
          Object first = ((List) message).get(0);
          first.getClass();
          long instanceId = (Long) first;
          List response;
          try {
            host.api.delegate.invoke(instanceId, new ApiCallback(host));
            // On success the reply is whatever Results.of(null) builds, the empty-result form used
            // by both branches.
            response = Results.of(null);
          } catch (Throwable error) {
            if (error instanceof ChannelError) {
              ChannelError channelError = (ChannelError) error;
              // A ChannelError keeps its own code, message and details as a three-element error
              // list.
              response = ListFactory.of(new Object[] {channelError.code, channelError.message, channelError.details});
            } else {
              // Any other Throwable becomes a three-string list of simple class name, toString and
              // a cause-plus-stack-trace text, matching the same three-slot error shape.
              response = ListFactory.of(new String[] {error.getClass().getSimpleName(), error.toString(), StringConcat.concat("Cause: ", error.getCause(), ", Stacktrace: ", Log.getStackTraceString(error))});
            }
          }
          reply.send(response);
          return;
        }
      // Every kind but 17 expects three Longs: instance id, lower bound and upper bound of an
      // integer range.
      default:
        {
          ApiHost host = (ApiHost) this.target;
          message.getClass();
          List list = (List) message;
          Object first = list.get(0);
          first.getClass();
          long instanceId = (Long) first;
          Object second = list.get(1);
          second.getClass();
          long lower = (Long) second;
          Object third = list.get(2);
          third.getClass();
          long upper = (Long) third;
          List response;
          try {
            // The (int) casts keep only the low 32 bits, so 5L gives 5 while 4294967301L also
            // gives 5. Range itself throws if lower exceeds upper, and that lands in the catch
            // below as an error reply.
            host.api.delegate.invoke(instanceId, new Range<>((int) lower, (int) upper));
            response = Results.of(null);
          } catch (Throwable error) {
            if (error instanceof ChannelError) {
              ChannelError channelError = (ChannelError) error;
              response = ListFactory.of(new Object[] {channelError.code, channelError.message, channelError.details});
            } else {
              response = ListFactory.of(new String[] {error.getClass().getSimpleName(), error.toString(), StringConcat.concat("Cause: ", error.getCause(), ", Stacktrace: ", Log.getStackTraceString(error))});
            }
          }
          reply.send(response);
          return;
        }
    }
  }

  /**
   * Inserts content offered by an input method into the target receiver. The dispatcher's target
   * is the source that supplies description, content URI, link URI and the permission request.
   */
  public final boolean commitContent(PlatformDispatcher dispatcher, int flags, Bundle bundle) {
    // Read once so the permission branch and the builder choice use the same API level.
    int sdkInt = Build.VERSION.SDK_INT;
    ContentReceiver contentReceiver = (ContentReceiver) this.target;
    // From API 25 on, when the input method asks for a read-URI grant, permission is requested
    // before anything is built. The unwrapped source is then carried in the extras under the fixed
    // key.
    if (sdkInt >= Build.VERSION_CODES.N_MR1 && (flags & InputConnection.INPUT_CONTENT_GRANT_READ_URI_PERMISSION) != 0) {
      try {
        ((ContentInfoSource) dispatcher.target).requestPermission();
      } catch (Exception e) {
        // A failed permission request stops the insert: nothing is built or transferred, and the
        // call reports false.
        Log.w("InputConnectionCompat", "Can't insert content from IME; requestPermission() failed", e);
        return false;
      }
      Parcelable parcelable = (Parcelable) ((ContentInfoSource) dispatcher.target).unwrap();
      // A null bundle is replaced only on this path. Without the grant flag a null bundle reaches
      // setExtras unchanged.
      if (bundle == null) {
        bundle = new Bundle();
      } else {
        // Copying keeps the caller's bundle free of the key added below.
        bundle = new Bundle(bundle);
      }
      bundle.putParcelable("androidx.core.view.extra.INPUT_CONTENT_INFO", parcelable);
    }
    ContentInfoSource source = (ContentInfoSource) dispatcher.target;
    // The clip holds one item, the source's content URI, labelled with the source's description.
    ClipData clipData = new ClipData(source.getDescription(), new ClipData.Item(source.getContentUri()));
    ContentInfoBuilder contentInfoBuilder;
    if (sdkInt >= Build.VERSION_CODES.S) {
      // API 31 and above uses the platform builder. Older levels fill the legacy builder's fields
      // directly. Both get the same clip and source SOURCE_INPUT_METHOD, so the content is
      // identical across API levels.
      contentInfoBuilder = new ContentInfoBuilder31(clipData, ContentInfo.SOURCE_INPUT_METHOD);
    } else {
      ContentInfoBuilderLegacy legacyBuilder = new ContentInfoBuilderLegacy();
      contentInfoBuilder = legacyBuilder;
      legacyBuilder.clip = clipData;
      legacyBuilder.source = ContentInfo.SOURCE_INPUT_METHOD;
    }
    // Link URI and extras are applied after the per-level setup so both builder kinds receive them
    // the same way.
    contentInfoBuilder.setLinkUri(source.getLinkUri());
    contentInfoBuilder.setExtras(bundle);
    // Returns true only when ContentTransfer.transfer hands back null; any non-null result gives
    // false.
    return ContentTransfer.transfer(contentReceiver, contentInfoBuilder.build()) == null;
  }

  /**
   * Handles a reply coming back over a channel, decoding it for the callback held as target. Kinds
   * 18 to 28 and the default share one decoding rule. A List longer than one element is an error
   * of code, message and details, a shorter List is success, and anything else, null included, is
   * a connection failure on the channel named in that branch.
   */
  @Override
  public final void replyWithResult(Object result) {
    switch (this.kind) {
      // Kind 7 answers a key event: the target handler's responder learns whether the other side
      // handled it.
      case 7:
        {
          KeyEventHandler keyEventHandler = (KeyEventHandler) this.target;
          // Defaults to not handled. A null result or JSON without a boolean "handled" leaves it
          // false, and the responder is still told.
          boolean handled = false;
          if (result != null) {
            try {
              handled = ((JSONObject) result).getBoolean("handled");
            } catch (JSONException e) {
              Log.e("KeyEventChannel", "Unable to unpack JSON message: " + e);
            }
          }
          ((KeyResponder) keyEventHandler.target).respond(handled);
          return;
        }
      // Kind 16 reports the outcome of removing a strong reference for the target instance
      // manager. Failures are only logged and nothing is delivered.
      case 16:
        {
          // Read first so both failure logs can name the identifier whose reference was not
          // removed.
          long identifier = ((InstanceManager) this.target).identifier;
          if (result instanceof List) {
            List list = (List) result;
            // An empty or one-element list means success, and nothing is logged.
            if (list.size() > 1) {
              Object codeValue = list.get(0);
              codeValue.getClass();
              String code = (String) codeValue;
              Object messageValue = list.get(1);
              messageValue.getClass();
              String message = (String) messageValue;
              // Details is read from index 2, so an error reply needs at least three elements.
              // Code and message must be non-null, while details may be null.
              String details = (String) list.get(2);
              ChannelError error = new ChannelError(code, message, details);
              Log.e("PigeonProxyApiRegistrar", "Failed to remove Dart strong reference with identifier: " + identifier);
            }
          } else {
            ChannelError error = new ChannelError("channel-error", "Unable to establish connection on channel: 'dev.flutter.pigeon.camera_android_camerax.PigeonInternalInstanceManager.removeStrongReference'.", "");
            Log.e("PigeonProxyApiRegistrar", "Failed to remove Dart strong reference with identifier: " + identifier);
          }
          return;
        }
      // Kind 18 delivers to a ReplyChannel. For example, ["code", "msg", null] yields a failure
      // outcome, [null] yields NoValue success, and a null result yields the channel-error
      // failure.
      case 18:
        {
          ReplyChannel callback = (ReplyChannel) this.target;
          if (result instanceof List) {
            List list = (List) result;
            // Size above one, not the contents, decides failure, so a one-element list holding
            // anything counts as success.
            if (list.size() > 1) {
              Object codeValue = list.get(0);
              codeValue.getClass();
              String code = (String) codeValue;
              Object messageValue = list.get(1);
              messageValue.getClass();
              String message = (String) messageValue;
              String details = (String) list.get(2);
              ChannelError error = new ChannelError(code, message, details);
              callback.deliver(new Outcome(new FailureValue(error)));
            } else {
              // Success carries NoValue.INSTANCE because these calls return no value.
              callback.deliver(new Outcome(NoValue.INSTANCE));
            }
          } else {
            // A non-list result means no reply came through the channel, so a fixed channel-error
            // naming the channel is delivered as a failure.
            ChannelError error = new ChannelError("channel-error", "Unable to establish connection on channel: 'dev.flutter.pigeon.camera_android_camerax.AspectRatioStrategy.pigeon_newInstance'.", "");
            callback.deliver(new Outcome(new FailureValue(error)));
          }
          return;
        }
      // Same decoding as kind 18, delivered to an AsyncReplyChannel; the connection failure names
      // the Camera channel.
      case 19:
        {
          AsyncReplyChannel callback = (AsyncReplyChannel) this.target;
          if (result instanceof List) {
            List list = (List) result;
            if (list.size() > 1) {
              Object codeValue = list.get(0);
              codeValue.getClass();
              String code = (String) codeValue;
              Object messageValue = list.get(1);
              messageValue.getClass();
              String message = (String) messageValue;
              String details = (String) list.get(2);
              ChannelError error = new ChannelError(code, message, details);
              callback.deliver(new Outcome(new FailureValue(error)));
            } else {
              callback.deliver(new Outcome(NoValue.INSTANCE));
            }
          } else {
            ChannelError error = new ChannelError("channel-error", "Unable to establish connection on channel: 'dev.flutter.pigeon.camera_android_camerax.Camera.pigeon_newInstance'.", "");
            callback.deliver(new Outcome(new FailureValue(error)));
          }
          return;
        }
      // Same decoding as kind 18 with a ReplyChannel; the connection failure names the
      // Camera2CameraControl channel.
      case 20:
        {
          ReplyChannel callback = (ReplyChannel) this.target;
          if (result instanceof List) {
            List list = (List) result;
            if (list.size() > 1) {
              Object codeValue = list.get(0);
              codeValue.getClass();
              String code = (String) codeValue;
              Object messageValue = list.get(1);
              messageValue.getClass();
              String message = (String) messageValue;
              String details = (String) list.get(2);
              ChannelError error = new ChannelError(code, message, details);
              callback.deliver(new Outcome(new FailureValue(error)));
            } else {
              callback.deliver(new Outcome(NoValue.INSTANCE));
            }
          } else {
            ChannelError error = new ChannelError("channel-error", "Unable to establish connection on channel: 'dev.flutter.pigeon.camera_android_camerax.Camera2CameraControl.pigeon_newInstance'.", "");
            callback.deliver(new Outcome(new FailureValue(error)));
          }
          return;
        }
      // Same decoding as kind 18 with an AsyncReplyChannel, for the Camera2CameraInfo channel.
      case 21:
        {
          AsyncReplyChannel callback = (AsyncReplyChannel) this.target;
          if (result instanceof List) {
            List list = (List) result;
            if (list.size() > 1) {
              Object codeValue = list.get(0);
              codeValue.getClass();
              String code = (String) codeValue;
              Object messageValue = list.get(1);
              messageValue.getClass();
              String message = (String) messageValue;
              String details = (String) list.get(2);
              ChannelError error = new ChannelError(code, message, details);
              callback.deliver(new Outcome(new FailureValue(error)));
            } else {
              callback.deliver(new Outcome(NoValue.INSTANCE));
            }
          } else {
            ChannelError error = new ChannelError("channel-error", "Unable to establish connection on channel: 'dev.flutter.pigeon.camera_android_camerax.Camera2CameraInfo.pigeon_newInstance'.", "");
            callback.deliver(new Outcome(new FailureValue(error)));
          }
          return;
        }
      // Same decoding as kind 18 with an AsyncReplyChannel, for the CameraCharacteristics channel.
      case 22:
        {
          AsyncReplyChannel callback = (AsyncReplyChannel) this.target;
          if (result instanceof List) {
            List list = (List) result;
            if (list.size() > 1) {
              Object codeValue = list.get(0);
              codeValue.getClass();
              String code = (String) codeValue;
              Object messageValue = list.get(1);
              messageValue.getClass();
              String message = (String) messageValue;
              String details = (String) list.get(2);
              ChannelError error = new ChannelError(code, message, details);
              callback.deliver(new Outcome(new FailureValue(error)));
            } else {
              callback.deliver(new Outcome(NoValue.INSTANCE));
            }
          } else {
            ChannelError error = new ChannelError("channel-error", "Unable to establish connection on channel: 'dev.flutter.pigeon.camera_android_camerax.CameraCharacteristics.pigeon_newInstance'.", "");
            callback.deliver(new Outcome(new FailureValue(error)));
          }
          return;
        }
      // Same decoding as kind 18 with an AsyncReplyChannel, for the CameraCharacteristicsKey
      // channel.
      case 23:
        {
          AsyncReplyChannel callback = (AsyncReplyChannel) this.target;
          if (result instanceof List) {
            List list = (List) result;
            if (list.size() > 1) {
              Object codeValue = list.get(0);
              codeValue.getClass();
              String code = (String) codeValue;
              Object messageValue = list.get(1);
              messageValue.getClass();
              String message = (String) messageValue;
              String details = (String) list.get(2);
              ChannelError error = new ChannelError(code, message, details);
              callback.deliver(new Outcome(new FailureValue(error)));
            } else {
              callback.deliver(new Outcome(NoValue.INSTANCE));
            }
          } else {
            ChannelError error = new ChannelError("channel-error", "Unable to establish connection on channel: 'dev.flutter.pigeon.camera_android_camerax.CameraCharacteristicsKey.pigeon_newInstance'.", "");
            callback.deliver(new Outcome(new FailureValue(error)));
          }
          return;
        }
      // Same decoding as kind 18 with a ReplyChannel, for the CameraControl channel.
      case 24:
        {
          ReplyChannel callback = (ReplyChannel) this.target;
          if (result instanceof List) {
            List list = (List) result;
            if (list.size() > 1) {
              Object codeValue = list.get(0);
              codeValue.getClass();
              String code = (String) codeValue;
              Object messageValue = list.get(1);
              messageValue.getClass();
              String message = (String) messageValue;
              String details = (String) list.get(2);
              ChannelError error = new ChannelError(code, message, details);
              callback.deliver(new Outcome(new FailureValue(error)));
            } else {
              callback.deliver(new Outcome(NoValue.INSTANCE));
            }
          } else {
            ChannelError error = new ChannelError("channel-error", "Unable to establish connection on channel: 'dev.flutter.pigeon.camera_android_camerax.CameraControl.pigeon_newInstance'.", "");
            callback.deliver(new Outcome(new FailureValue(error)));
          }
          return;
        }
      // Same decoding as kind 18 with an AsyncReplyChannel, for the CameraInfo channel.
      case 25:
        {
          AsyncReplyChannel callback = (AsyncReplyChannel) this.target;
          if (result instanceof List) {
            List list = (List) result;
            if (list.size() > 1) {
              Object codeValue = list.get(0);
              codeValue.getClass();
              String code = (String) codeValue;
              Object messageValue = list.get(1);
              messageValue.getClass();
              String message = (String) messageValue;
              String details = (String) list.get(2);
              ChannelError error = new ChannelError(code, message, details);
              callback.deliver(new Outcome(new FailureValue(error)));
            } else {
              callback.deliver(new Outcome(NoValue.INSTANCE));
            }
          } else {
            ChannelError error = new ChannelError("channel-error", "Unable to establish connection on channel: 'dev.flutter.pigeon.camera_android_camerax.CameraInfo.pigeon_newInstance'.", "");
            callback.deliver(new Outcome(new FailureValue(error)));
          }
          return;
        }
      // Same decoding as kind 18 with a ReplyChannel, for the CameraIntegerRange channel.
      case 26:
        {
          ReplyChannel callback = (ReplyChannel) this.target;
          if (result instanceof List) {
            List list = (List) result;
            if (list.size() > 1) {
              Object codeValue = list.get(0);
              codeValue.getClass();
              String code = (String) codeValue;
              Object messageValue = list.get(1);
              messageValue.getClass();
              String message = (String) messageValue;
              String details = (String) list.get(2);
              ChannelError error = new ChannelError(code, message, details);
              callback.deliver(new Outcome(new FailureValue(error)));
            } else {
              callback.deliver(new Outcome(NoValue.INSTANCE));
            }
          } else {
            ChannelError error = new ChannelError("channel-error", "Unable to establish connection on channel: 'dev.flutter.pigeon.camera_android_camerax.CameraIntegerRange.pigeon_newInstance'.", "");
            callback.deliver(new Outcome(new FailureValue(error)));
          }
          return;
        }
      // Same decoding as kind 18 with an AsyncReplyChannel, for the CameraPermissionsError
      // channel.
      case 28:
        {
          AsyncReplyChannel callback = (AsyncReplyChannel) this.target;
          if (result instanceof List) {
            List list = (List) result;
            if (list.size() > 1) {
              Object codeValue = list.get(0);
              codeValue.getClass();
              String code = (String) codeValue;
              Object messageValue = list.get(1);
              messageValue.getClass();
              String message = (String) messageValue;
              String details = (String) list.get(2);
              ChannelError error = new ChannelError(code, message, details);
              callback.deliver(new Outcome(new FailureValue(error)));
            } else {
              callback.deliver(new Outcome(NoValue.INSTANCE));
            }
          } else {
            ChannelError error = new ChannelError("channel-error", "Unable to establish connection on channel: 'dev.flutter.pigeon.camera_android_camerax.CameraPermissionsError.pigeon_newInstance'.", "");
            callback.deliver(new Outcome(new FailureValue(error)));
          }
          return;
        }
      // Any kind without its own case, 27 among them, is decoded here as a CameraSelector reply
      // delivered to an AsyncReplyChannel.
      default:
        {
          AsyncReplyChannel callback = (AsyncReplyChannel) this.target;
          if (result instanceof List) {
            List list = (List) result;
            if (list.size() > 1) {
              Object codeValue = list.get(0);
              codeValue.getClass();
              String code = (String) codeValue;
              Object messageValue = list.get(1);
              messageValue.getClass();
              String message = (String) messageValue;
              String details = (String) list.get(2);
              ChannelError error = new ChannelError(code, message, details);
              callback.deliver(new Outcome(new FailureValue(error)));
            } else {
              callback.deliver(new Outcome(NoValue.INSTANCE));
            }
          } else {
            ChannelError error = new ChannelError("channel-error", "Unable to establish connection on channel: 'dev.flutter.pigeon.camera_android_camerax.CameraSelector.pigeon_newInstance'.", "");
            callback.deliver(new Outcome(new FailureValue(error)));
          }
          return;
        }
    }
  }

  /**
   * Takes a reference on the target holder before handing the task over.
   */
  @Override
  public final void retainAndRun(Task task) {
    ReferenceHolder referenceHolder = (ReferenceHolder) this.target;
    // The count is raised under the holder's lock so concurrent callers do not lose increments.
    // runWithRetain is called after the lock is released, so the task is not run while holding it.
    synchronized (referenceHolder.lock) {
      referenceHolder.refCount++;
    }
    referenceHolder.runWithRetain(task);
  }

  /**
   * Hooks a completer to some asynchronous work and returns a descriptive tag for it. Kind 0
   * adapts a job, kind 11 watches video stream updates, and every other kind shuts a camera
   * controller down.
   */
  @Override
  public final Object attachCompleter(FutureCompleter completer) {
    switch (this.kind) {
      case 0:
        {
          ((WorkHandle) this.target).asListenableFuture(new CallbackAdapter(10, completer));
          // The returned string only labels the attachment; completion arrives later through the
          // adapter.
          return "Job.asListenableFuture";
        }
      case 11:
        {
          Session session = (Session) this.target;
          // The completer's hash is stored under the stream-update key in the recorder's parameter
          // map and reused in the returned tag.
          Integer completerHash = completer.hashCode();
          ((ParamStore) session.recorder.params).map.put("androidx.camera.video.VideoCapture.streamUpdate", completerHash);
          // One flag is shared by the recorder callback and the cancel runnable, so the two can
          // coordinate which of them acts once.
          AtomicBoolean done = new AtomicBoolean(false);
          CompleterListener completerListener = new CompleterListener(done, completer, session);
          MultiTaskRunnable cancelUpdate = new MultiTaskRunnable(done, session, completerListener, 3);
          DispatchExecutor backgroundExecutor = ExecutorProvider.background();
          SettableResult cancellationFuture = completer.listener;
          // A completer without a cancellation future gets no cancellation hook. The recorder
          // callback is still added.
          if (cancellationFuture != null) {
            // When the completer's cancellation future finishes, cancelUpdate runs on a background
            // executor.
            cancellationFuture.addListener(cancelUpdate, backgroundExecutor);
          }
          session.recorder.addCallback(completerListener);
          // Formats the key plus the hash in hex, so a hash of 255 gives the key followed by
          // [0xff].
          return String.format("%s[0x%x]", "androidx.camera.video.VideoCapture.streamUpdate", completerHash);
        }
      default:
        {
          CameraController cameraController = (CameraController) this.target;
          // Pending operations are flushed before state is torn down.
          cameraController.pendingOps.flush();
          // State teardown runs only if the controller's state has been set, so shutting down a
          // controller that never started skips it.
          if (cameraController.state.isSet()) {
            ControllerState controllerState = (ControllerState) cameraController.state.getValue();
            synchronized (controllerState.lock) {
              controllerState.handle.disable();
              controllerState.pending.clear();
              // Under the state lock the handle is disabled, pending work dropped and state set to
              // -1, so no step sees a half-cleared state.
              controllerState.state = -1;
            }
          }
          ResourceRegistry resourceRegistry = cameraController.registry;
          PendingResult closeFuture;
          // The registry lock makes building the close future and draining entries a single step
          // against concurrent changes.
          synchronized (resourceRegistry.lock) {
            boolean empty = resourceRegistry.entries.isEmpty();
            closeFuture = resourceRegistry.closeFuture;
            if (empty) {
              // With no entries, an existing close future is reused; otherwise an already-resolved
              // future stands in, and it is not stored back.
              if (closeFuture == null) {
                closeFuture = ResolvedFuture.NULL;
              }
            } else {
              if (closeFuture == null) {
                // The close future is created once and stored, so a later shutdown while resources
                // remain shares the same future.
                closeFuture = FutureAdapters.submit(new DeferredCallable(25, resourceRegistry));
                resourceRegistry.closeFuture = closeFuture;
              }
              // Each entry is recorded as released and its release is started. When a release
              // finishes, a PostTask tied to the registry runs on a background executor.
              resourceRegistry.released.addAll(resourceRegistry.entries.values());
              for (ManagedResource managedResource : resourceRegistry.entries.values()) {
                managedResource.release().addListener(new PostTask(resourceRegistry, 5, managedResource), ExecutorProvider.background());
              }
              // Entries are cleared only after the loop, so the iteration above runs over the full
              // map.
              resourceRegistry.entries.clear();
            }
          }
          // The completer is finished by an IndexedRunnable on the controller's own executor once
          // the close future completes, which comes after resource release has begun.
          closeFuture.addListener(new IndexedRunnable(cameraController, 19, completer), cameraController.executor);
          return "CameraX shutdownInternal";
        }
    }
  }

  /**
   * Maps the input through the target mapper. Because the result is cast to Void, the mapper must
   * return null, and any other value throws ClassCastException.
   */
  @Override
  public Object transform(Object input) {
    return (Void) ((ResultMapper) this.target).map(input);
  }
}
